/*
 * Reads a raw resource one byte at a time into memory and decodes the whole content as UTF-8 text,
 * returning null if reading throws IOException.
 */
package com.quadelia.toolbox.Ulit.Result;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CResultFile {

    private static final String UTF8 = "utf-8";

    public static String getFileText(Context context, int resource) {
        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(resource);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            // read returns one byte per call and -1 at the end of the stream, which ends the loop.
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            // Decoding after the loop keeps multi-byte UTF-8 characters whole.
            String text = new String(byteArrayOutputStream.toByteArray(), UTF8);
            inputStream.close();
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get null then.
        return null;
    }
}

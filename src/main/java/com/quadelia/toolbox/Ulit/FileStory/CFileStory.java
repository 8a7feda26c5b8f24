/*
 * Gives subclasses typed read and write access to one private SharedPreferences file named by
 * getFileName(), plus a helper that reads a raw resource as UTF-8 text. setContext must be called
 * before any other method, because every accessor reaches the preferences through the stored
 * Context. Strings pass through CBase64Manager: setString stores Base64 text and getString decodes
 * it.
 */
package com.quadelia.toolbox.Ulit.FileStory;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadelia.toolbox.Ulit.Encrypt.Base64.CBase64Manager;
import com.quadelia.toolbox.Ulit.Result.CResultText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class CFileStory {
    /********************************************************/
    //** define
    /********************************************************/
    private static final String UTF8 = "utf-8";

    /********************************************************/
    //** variable
    /********************************************************/
    private Context m_pContext;

    /********************************************************/
    //** get, set
    /********************************************************/
    protected Context getContext() {
        return m_pContext;
    }

    protected abstract String getFileName();

    protected SharedPreferences getSharedPreferences() {
        // The file is looked up by name on every call; MODE_PRIVATE keeps it readable only by this
        // app.
        return getContext().getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    protected int getInt(String pKey) {
        // A missing key reads as 0 here, as 0.0 in getFloat and as false in isBoolean.
        return getSharedPreferences().getInt(pKey, 0);
    }

    protected float getFloat(String pKey) {
        return getSharedPreferences().getFloat(pKey, 0);
    }

    protected String getString(String pKey) {
        String LvValue = getSharedPreferences().getString(pKey, "");
        // A value flagged by CResultText.isBlankText is returned as an empty string without being
        // passed to the decoder.
        if (!(CResultText.isBlankText(LvValue))) {
            return CBase64Manager.getBase64Decrypted(LvValue);
        }

        return "";
    }

    /**
     * Returns the whole raw resource decoded as UTF-8, or null if reading throws IOException; an
     * unknown resource id makes openRawResource throw instead.
     */
    public String getFileText(int pResId) {
        String LvText = null;

        InputStream LvInputStream = getContext().getResources().openRawResource(pResId);

        ByteArrayOutputStream LvOutputStream = new ByteArrayOutputStream();
        try {
            // Reads one byte at a time until read() returns -1 at the end of the stream.
            int i = LvInputStream.read();
            while (i != -1) {
                LvOutputStream.write(i);
                i = LvInputStream.read();
            }
            LvText = new String(LvOutputStream.toByteArray(), UTF8);
            LvInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return LvText;
    }

    protected void setContext(Context pContext) {
        m_pContext = pContext;
    }

    protected void setBoolean(String pKey, boolean pValue) {
        // Each setter opens a new editor and commits at once; commit writes synchronously, so
        // these calls block until the file is saved.
        getEditor().putBoolean(pKey, pValue).commit();
    }

    protected void setInt(String pKey, int pValue) {
        getEditor().putInt(pKey, pValue).commit();
    }

    protected void setFloat(String pKey, float pValue) {
        getEditor().putFloat(pKey, pValue).commit();
    }

    protected void setString(String pKey, String pValue) {
        // Null is encoded as if it were empty, and the resulting Base64 text is what getString
        // decodes.
        getEditor().putString(pKey, CBase64Manager.getBase64Encrypted(pValue)).commit();
    }

    protected boolean isBoolean(String pKey) {
        return getSharedPreferences().getBoolean(pKey, false);
    }

    protected void removeKey(String pKey) {
        getEditor().remove(pKey).commit();
    }

    protected void removeAll() {
        // Clears every key in this preference file only, not in other files.
        getEditor().clear().commit();
    }
}

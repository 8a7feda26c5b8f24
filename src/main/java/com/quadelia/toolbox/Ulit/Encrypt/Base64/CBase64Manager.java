/*
 * Converts strings to and from Base64 text, treating null input as an empty string so that neither
 * method throws on null.
 */
package com.quadelia.toolbox.Ulit.Encrypt.Base64;

import android.util.Base64;

public class CBase64Manager {
    public static String getBase64Encrypted(String pValue) {
        String LvValue = "";
        if (pValue != null) {
            LvValue = pValue;
        }

        // NO_WRAP keeps the output on one line; the text is turned into bytes with the platform
        // default charset.
        String LvData = Base64.encodeToString(LvValue.getBytes(), Base64.NO_WRAP);
        if (LvData != null) {
            return LvData;
        } else {
            return "";
        }
    }

    public static String getBase64Decrypted(String pValue) {
        String LvValue = "";
        if (pValue != null) {
            LvValue = pValue;
        }

        // DEFAULT decoding also accepts the encoder's single-line output; malformed input makes
        // decode throw IllegalArgumentException.
        return new String(Base64.decode(LvValue, Base64.DEFAULT));
    }
}

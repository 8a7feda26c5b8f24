/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding. The UTF-8 bytes of a fixed
 * 32-character string serve as the 256-bit key, and its first 16 bytes serve as the IV. The result
 * is Base64 with no line breaks.
 */
package com.zalnomex.freechargex.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-256/CBC with the key and IV shared with the point server; Base64 out.
public class OhAes256 {
    private static final String KEY = "zalnomexFreeChargeX-ohcAes256Key";

    public String encryptAES(String str) throws Exception {
        byte[] key = KEY.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}

/*
 * Encrypts and decrypts strings with a fixed AES key and IV, so the same input always yields the
 * same Base64 text.
 */
package com.brabelor.lib;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Keeps the advertising id out of plain sight in prefs and fragment arguments (AES/CBC, Base64).
public class AES_Util {
    private static final byte[] KEY = "brabelorAdSyncK1".getBytes();
    private static final byte[] IV = "brabelorAdSyncIV".getBytes();

    public static String encrypt(String str) throws Exception {
        // The text is taken as UTF-8 bytes and the output is Base64 without line breaks, so it
        // fits in a single pref value or extra.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Throws if the input is not Base64 or its padding fails the check, for example a value that
     * was URL-encoded after encrypting and not decoded first.
     */
    public static String decrypt(String str) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
    }

    /**
     * Builds a new Cipher per call because a Cipher keeps state between calls.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}

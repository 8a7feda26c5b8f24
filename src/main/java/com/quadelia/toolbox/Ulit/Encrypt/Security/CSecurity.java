/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding, using the raw bytes of the key string
 * as the AES key and carrying ciphertext as single-line Base64 text. decrypt reverses encrypt when
 * given the same key. Both methods print any failure and rethrow it as an unchecked
 * RuntimeException.
 */
package com.quadelia.toolbox.Ulit.Encrypt.Security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CSecurity {
    // Encryption
    public static String encrypt(String pValue, String pKey) {
        byte[] LvEncryptedText = null;
        try {
            // The key string's bytes are the key itself, so they must number 16, 24 or 32: a
            // 16-character ASCII key gives AES-128, while a 10-character key fails in init.
            SecretKey LvSecretKey = new SecretKeySpec(pKey.getBytes(), "AES");
            Cipher LvCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            LvCipher.init(Cipher.ENCRYPT_MODE, LvSecretKey);
            LvEncryptedText = LvCipher.doFinal(pValue.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e);
        }

        return new String(Base64.encode(LvEncryptedText, Base64.NO_WRAP));
    }

    // Decryption
    public static String decrypt(String pValue, String pKey) {
        byte[] LvDecryptedText = null;
        try {
            SecretKey LvSecretKey = new SecretKeySpec(pKey.getBytes(), "AES");
            Cipher LvCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            LvCipher.init(Cipher.DECRYPT_MODE, LvSecretKey);
            // Malformed Base64, a wrong key or damaged ciphertext all end in the catch below as a
            // RuntimeException.
            LvDecryptedText = LvCipher.doFinal(Base64.decode(pValue, Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e);
        }

        return new String(LvDecryptedText);
    }
}

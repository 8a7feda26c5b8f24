/*
 * Encrypts and decrypts text with AES in CBC mode, deriving the key from a password string and
 * using the IV_BYTES inherited from the parent class. The String overloads hash the password into
 * a key and call the byte overloads. They also convert between ciphertext bytes and single-line
 * Base64 text. The byte overloads do the cipher work with a key and IV supplied by the caller.
 * Text made by getEncrypt(String, String) is what getDecrypt(String, String) expects, given the
 * same password.
 */
package com.quadelia.toolbox.Ulit.Encrypt.AES;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CBaseAESCrypt extends CBaseAESCryptDefine {
    private static SecretKeySpec getGenerateKey(String pAESKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The AES key is the SHA-256 digest of the given password.
        MessageDigest LvDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = pAESKey.getBytes("UTF-8");
        LvDigest.update(bytes, 0, bytes.length);
        // SHA-256 yields 32 bytes, so every password, whatever its length, gives a 256-bit AES
        // key.
        byte[] key = LvDigest.digest();

        SecretKeySpec LvKeySpec = new SecretKeySpec(key, "AES");
        return LvKeySpec;
    }

    public static String getEncrypt(String pAESKey, String pValue) throws GeneralSecurityException {
        try {
            SecretKeySpec LvSecretKeySpec = getGenerateKey(pAESKey);
            // The plaintext is turned into bytes with the platform default charset before
            // encryption.
            byte[] encryptedMsgBytes = getEncrypt(LvSecretKeySpec, IV_BYTES, pValue.getBytes());

            String encryptedMsg = Base64.encodeToString(encryptedMsgBytes, Base64.NO_WRAP);
            return encryptedMsg;
        } catch (UnsupportedEncodingException e) {
            // Wrapped so that callers handle a single checked exception type.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] getEncrypt(SecretKeySpec pCryptKey, byte[] pIVBytes, byte[] pValue) throws GeneralSecurityException {
        // PKCS7 padding extends the input to a multiple of 16 bytes, so an empty value still
        // encrypts to one 16-byte block and a 16-byte value encrypts to two blocks.
        Cipher LvCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        // The IV must be 16 bytes, the AES block size, or init throws
        // InvalidAlgorithmParameterException.
        AlgorithmParameterSpec LvAlgorithmParameterSpec = new IvParameterSpec(pIVBytes);
        LvCipher.init(Cipher.ENCRYPT_MODE, pCryptKey, LvAlgorithmParameterSpec);

        return LvCipher.doFinal(pValue);
    }

    public static String getDecrypt(String pAESKey, String pValue) throws GeneralSecurityException {
        try {
            SecretKeySpec LvSecretKeySpec = getGenerateKey(pAESKey);

            // Decode the previous encoded Base64 string
            return new String(getDecrypt(LvSecretKeySpec, IV_BYTES, Base64.decode(pValue, Base64.NO_WRAP)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] getDecrypt(SecretKeySpec pCryptKey, byte[] pIVBytes, byte[] pValue) throws GeneralSecurityException {
        Cipher LvCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        AlgorithmParameterSpec LvAlgorithmParameterSpec = new IvParameterSpec(pIVBytes);
        LvCipher.init(Cipher.DECRYPT_MODE, pCryptKey, LvAlgorithmParameterSpec);

        // A wrong key or IV, or altered ciphertext, usually fails the padding check here and
        // throws BadPaddingException, which is a GeneralSecurityException.
        return LvCipher.doFinal(pValue);
    }
}

/*
 * Static AES helpers that call the base class's encrypt and decrypt with one fixed class-level
 * key, so callers pass only the text.
 */
package com.quadelia.core.Ulit.Encrypt;

import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;

import java.security.GeneralSecurityException;

public class CAESCrypt extends CBaseAESCrypt
{
    //--------------------------------------------------------------------------------------------//
    // Static Final
    //--------------------------------------------------------------------------------------------//
    private static final String PASS_WORD_KEY = "AES_KEY_16_BYTES";
    //--------------------------------------------------------------------------------------------//
    // Public Static Methods
    //--------------------------------------------------------------------------------------------//
    public  static String getEncrypt (String sText)  { try { return getEncrypt(PASS_WORD_KEY, sText); } catch (GeneralSecurityException pException){ return null; }}
    /**
     * Both methods return null instead of throwing when the cipher raises
     * GeneralSecurityException, so callers must handle a null result.
     */
    public  static String getDecrypt (String sText)  { try { return getDecrypt(PASS_WORD_KEY, sText); } catch (GeneralSecurityException pException){ return null; }}
}

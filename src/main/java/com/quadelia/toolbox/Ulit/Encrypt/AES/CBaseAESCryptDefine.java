package com.quadelia.toolbox.Ulit.Encrypt.AES;

/**
 * AES/CBC 설정값
 */
public class CBaseAESCryptDefine {

    /**
     * The CBC initialisation vector: one AES block of zero bytes.
     */
    protected static final byte[] IV_BYTES = new byte[16];
}

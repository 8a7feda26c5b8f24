/*
 * Holds the form fields of one HTTP request and the helpers that encode them. Subclasses queue
 * values with addValue, and requestConnectStart hands this object to a CHttpThread. That thread
 * sends the fields, then calls didFinishResult or didFinishError, and then requestConnectStop.
 */
package com.quadelia.toolbox.HttpConnect;

import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;
import com.quadelia.toolbox.Ulit.Encrypt.Base64.CBase64Manager;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class CHttpConnect extends CHttpDefine {
    
    private static final String KEY_AES_KEY = "YOUR_AES_KEY";
    
    /**
     * Created on first use. CHttpThread sends each File value as a file part and casts every other
     * value to String.
     */
    private Map m_pSenderData;
    
    protected Map getSenderData() {
        if(this.m_pSenderData == null) {
            this.m_pSenderData = new HashMap();
        }
        return this.m_pSenderData;
    }

    protected String getBaseEncrypted(String _data) {
        return CBase64Manager.getBase64Encrypted(_data);
    }

    protected String getBaseDecrypted(String _data) {
        return CBase64Manager.getBase64Decrypted(_data);
    }

    /**
     * Base64-encodes first, then AES-encrypts with the fixed key; a GeneralSecurityException
     * yields an empty string.
     */
    protected String getAESEncrypted(String _data) {
        try {
            return CBaseAESCrypt.getEncrypt(KEY_AES_KEY, getBaseEncrypted(_data));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * Reverses getAESEncrypted, AES and then Base64; a crypto failure also returns an empty
     * string.
     */
    protected String getAESDecrypted(String _encryptData) {
        try {
            return getBaseDecrypted(CBaseAESCrypt.getDecrypt(KEY_AES_KEY, _encryptData));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * A null value is dropped, which keeps any earlier value for that key; a repeated key replaces
     * the earlier value.
     */
    protected void addValue(String _key, Object _value) {
        if(_value != null) {
            getSenderData().put(_key, _value);
        }
    }
    
    protected void requestConnectStart() {
        CHttpThread.create(this).execute();
    }
    
    /**
     * Deletes each queued File from disk, then clears the map.
     */
    protected void requestConnectStop() {
        Set set = getSenderData().keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = getSenderData().get(key);
            if(value instanceof File)   {
                ((File) value).delete();
            }
        }
        getSenderData().clear();
    }

    protected abstract String getRequestURL();
    protected abstract String getFileURL();

    protected abstract void didFinishResult(JsonObject _jsonObject);
    protected abstract void didFinishError(E_ERROR_TYPE _errorType);
}

package com.quadelia.toolbox.HttpConnect;

/**
 * Types shared by the request classes: error kinds, the json_data encoding and the HTTP method.
 */
public abstract class CHttpDefine {

    public enum E_ERROR_TYPE {
        ERROR,          // 알 수 없는 오류
        JSON_ERROR,     // 응답이 JSON 형식이 아님
        NETWORK_ERROR,  // 네트워크 오류
        TIME_OUT,       // 연결 / 응답 시간 초과
        URL_ERROR,      // 잘못된 URL
    }

    public enum E_ENCRYPT_TYPE {
        NONE,       // 평문
        BASE64,     // Base64 인코딩
        AES_CRYPT,  // Base64 후 AES 암호화
    }

    public enum E_METHOD_TYPE {
        GET,
        POST,
    }

    /**
     * Every request is a multipart POST.
     */
    protected E_METHOD_TYPE getMethodType() {
        return E_METHOD_TYPE.POST;
    }
}

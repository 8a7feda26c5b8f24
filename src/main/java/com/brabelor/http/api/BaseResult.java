/*
 * Status fields shared by every reply: a success flag, a numeric code and a message, which
 * Utils.showErrorToast shows together.
 */
package com.brabelor.http.api;

public class BaseResult {
    private boolean result;
    private int resultCode;
    private String resultMesg;

    public boolean getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }
}

/*
 * Serializable holder for a user's name, id, code and token, plus a start and end index, each read
 * and written only through its own getter and setter with no checks or conversion.
 */
package com.eltetec.offerwall.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String userName;
    private String userId;
    private String userCode;
    private String userToken;
    /**
     * Both indices start at -1, a value no valid position takes, so a reader can tell they were
     * never set; nothing here checks that start is at most end.
     */
    private int startIndex = -1;
    private int endIndex = -1;

    public UserInfo() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}

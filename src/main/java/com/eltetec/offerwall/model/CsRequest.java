/*
 * An immutable value object. All six fields are set once in the constructor and only read
 * afterwards, with no checks, so empty or null entries pass through as given.
 */
package com.eltetec.offerwall.model;

/**
 * One support request as the contact form fills it in.
 */
public class CsRequest {
    private final String category;
    private final String appKey;
    private final String userName;
    private final String phone;
    private final String email;
    private final String context;

    /**
     * Argument order matters because all six are Strings: category, app key, name, phone, email,
     * then text. Swapping two of them still compiles and silently sends the wrong values.
     */
    public CsRequest(String category, String appKey, String userName, String phone, String email, String context) {
        this.category = category;
        this.appKey = appKey;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.context = context;
    }

    public String getCategory() {
        return category;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getContext() {
        return context;
    }
}

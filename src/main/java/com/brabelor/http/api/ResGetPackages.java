/*
 * The getPackages reply: the status fields plus a string list and an int package number.
 */
package com.brabelor.http.api;

import java.util.List;

public class ResGetPackages extends BaseResult {
    private List<String> data;
    private int packageNum;

    public List<String> getData() {
        return data;
    }

    public int getPackageNum() {
        return packageNum;
    }
}

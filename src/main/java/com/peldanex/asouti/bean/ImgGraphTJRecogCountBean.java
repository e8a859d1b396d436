/*
 * Carries a quota-check answer as two strings; since code is a String, the values in the class
 * comment are text to match, not numbers.
 */
package com.peldanex.asouti.bean;

/**
 * Photo-search quota check: code "0" allows, "206"/"102" are members only.
 */
public class ImgGraphTJRecogCountBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

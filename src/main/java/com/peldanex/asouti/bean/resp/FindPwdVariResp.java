/*
 * Two plain string fields with no checks; userid is a String here rather than a number, and both
 * stay null until set.
 */
package com.peldanex.asouti.bean.resp;

/**
 * Answer of the find-password SMS check: the account's userid and the key that allows the reset.
 */
public class FindPwdVariResp {

    private String userid;
    private String key;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

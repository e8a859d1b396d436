/*
 * Read-only from outside: openid and access_token have getters alone and are filled only through
 * deserialization or reflection.
 */
package com.peldanex.asouti.bean.resp;

import java.io.Serializable;

/**
 * Third-party (WeChat) login result passed between screens as an Intent extra.
 */
public class UMWXResp implements Serializable {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}

/*
 * Has getters but no setters or constructor arguments, so its two private fields can be filled
 * only through reflection or deserialization.
 */
package com.peldanex.asouti.bean.resp;

import java.io.Serializable;

/**
 * Third-party (QQ) login result passed between screens as an Intent extra.
 */
public class UMQQResp implements Serializable {

    private String uid;
    private String access_token;

    public String getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }
}

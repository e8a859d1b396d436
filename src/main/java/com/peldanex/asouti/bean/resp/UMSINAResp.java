package com.peldanex.asouti.bean.resp;

import java.io.Serializable;

/**
 * Third-party (SINA) login result passed between screens as an Intent extra.
 */
public class UMSINAResp implements Serializable {

    private String uid;
    private String access_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

package com.peldanex.asouti.bean.personal;

import com.peldanex.asouti.bean.resp.DataUser;

/**
 * Response envelope whose data holds the user.
 */
public class UserResp {
    public String code;
    public String msg;
    public DataUser data;
}

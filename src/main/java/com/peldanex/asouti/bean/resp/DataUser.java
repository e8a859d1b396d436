package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.personal.User;

/**
 * Nesting level between UserResp.data and the User itself.
 */
public class DataUser {
    public User user;
}

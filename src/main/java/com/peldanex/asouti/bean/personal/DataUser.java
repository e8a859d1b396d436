package com.peldanex.asouti.bean.personal;

/**
 * Nesting level between the response data and the User itself (UserResp, and the login, register
 * and user-info replies of HttpManage).
 */
public class DataUser {
    public User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

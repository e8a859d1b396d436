/*
 * Response envelope with code and msg, whose data nests the User inside a DataUser.
 */
package com.peldanex.asouti.bean.personal;

public class UserResp {
    public String code;
    public String msg;
    public DataUser data;
}

/*
 * Flat holder with fields prepay_id, timestamp, nonce_str and sign, plus membership flags and
 * times, and the user's id, name, token and order id.
 */
package com.peldanex.asouti.bean;

public class PurchesUser {
    public String prepay_id;

    public String timestamp;

    public String nonce_str;

    public String sign;

    public long ask_time;

    public int ismember;

    public long exam_time;

    public long userid;
    public String username,token,PassWord, orderid;
    public int isExamMember;
}

/*
 * Response envelope with code and msg, whose data is a DataAnswer holding the ZJAnswer list.
 */
package com.peldanex.asouti.bean.resp;

public class AnswerResp {
    public String code;
    public String msg;
    public DataAnswer data;
}

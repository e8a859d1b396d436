/*
 * Response envelope with code and msg, whose data holds a DataQuestionDetail with the AskInfo.
 */
package com.peldanex.asouti.bean.resp;

public class QuestionDetailResp {
    public String code;
    public String msg;
    public DataQuestionDetail data;
}

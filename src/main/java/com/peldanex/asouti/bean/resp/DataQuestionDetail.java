/*
 * Inner data level of QuestionDetailResp, holding one QuestionDetail as AskInfo.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.ques.QuestionDetail;

public class DataQuestionDetail {
    public QuestionDetail AskInfo;
}

/*
 * Inner data level of AnswerResp, carrying the ZJAnswer list of AnswerBean.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.ques.AnswerBean;

import java.util.List;

public class DataAnswer {
    public List<AnswerBean> ZJAnswer;
}

/*
 * Holds Anti_PostAnswer entries in Data; the no-argument constructor leaves Data null.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.Anti_PostAnswer;

import java.util.List;

//反馈机制 用于提交考试问题的封装
public class Anti_PostAnswerWrapper {
    public List<Anti_PostAnswer> Data;

    public Anti_PostAnswerWrapper() {
    }

    /**
     * Stores the given list reference as it is, without copying it.
     */
    public Anti_PostAnswerWrapper(List<Anti_PostAnswer> Data) {
        this.Data = Data;
    }
}

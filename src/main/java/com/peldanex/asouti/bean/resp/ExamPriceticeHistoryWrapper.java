/*
 * Holds ExamPricticeHistory entries under the stjiexilist field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamPricticeHistory;

import java.util.List;

public class ExamPriceticeHistoryWrapper {
    public List<ExamPricticeHistory> stjiexilist;
}

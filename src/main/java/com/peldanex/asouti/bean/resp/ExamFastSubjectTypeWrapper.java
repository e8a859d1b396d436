/*
 * Holds ExamFastSubjectType entries under the examType field name.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamFastSubjectType;

import java.util.List;

public class ExamFastSubjectTypeWrapper {
    public List<ExamFastSubjectType> examType;
}

/*
 * Holds ExamPoint entries under lorelist2, while ExamPointWrapper uses lorelist for the same type.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamPoint;

import java.util.List;

//考点包含二级分类的list
public class ExamPointSecondClassWrapper {
    public List<ExamPoint> lorelist2;
}

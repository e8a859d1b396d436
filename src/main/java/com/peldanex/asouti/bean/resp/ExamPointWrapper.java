/*
 * Holds ExamPoint entries under lorelist, separate from the lorelist2 wrapper.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamPoint;

import java.util.List;

//考点一级分类的List
//获取考点
public class ExamPointWrapper {
    public List<ExamPoint> lorelist;
}

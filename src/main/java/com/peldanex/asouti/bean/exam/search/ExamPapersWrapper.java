/*
 * Has the same shape as ExamBeanWrapper, but its plist holds ExamRoomSubject entries alongside
 * total_size.
 */
package com.peldanex.asouti.bean.exam.search;

import com.peldanex.asouti.bean.exam.ExamRoomSubject;

import java.util.List;

public class ExamPapersWrapper {
    public int total_size;
    public List<ExamRoomSubject> plist;
}

/*
 * Holds PaperSubjectBean entries as an ArrayList under stjiexilist.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

//快速组卷
public class FastExamPaperWrapper {
    public ArrayList<PaperSubjectBean> stjiexilist;
}

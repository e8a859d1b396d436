/*
 * Pairs a single PaperSubjectBean, held in the field named stlist, with a list of ExamPoint
 * entries in loidlist.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.ExamPoint;
import com.peldanex.asouti.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

//错题重做专用
public class ErCollectionResp {
    public PaperSubjectBean stlist;
    public ArrayList<ExamPoint> loidlist;
}

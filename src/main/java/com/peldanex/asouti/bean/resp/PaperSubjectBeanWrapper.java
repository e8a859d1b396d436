/*
 * Pairs a recid string with an ArrayList of PaperSubjectBean entries in stlist.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

public class PaperSubjectBeanWrapper {
    public String recid;
    public ArrayList<PaperSubjectBean> stlist;
}

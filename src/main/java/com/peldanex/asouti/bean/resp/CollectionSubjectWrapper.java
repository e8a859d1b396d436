/*
 * Carries an ArrayList of PaperSubjectBean entries in the stlist field.
 */
package com.peldanex.asouti.bean.resp;

import com.peldanex.asouti.bean.exam.PaperSubjectBean;

import java.util.ArrayList;

//用于传参要收藏题目的列表
public class CollectionSubjectWrapper {
    public ArrayList<PaperSubjectBean> stlist;
}

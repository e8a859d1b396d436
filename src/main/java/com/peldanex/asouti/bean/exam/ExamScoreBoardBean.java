/*
 * Score summary holding score, yizuo, AllCount and ids as strings, plus a stlist of StlistBean
 * entries. Each entry holds ids, a title, result, analyses, answer, sort, WYanalyses and MyAnswer,
 * all as strings.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class ExamScoreBoardBean {

    public String score;
    public String yizuo;
    public String AllCount;
    public String recid;
    public String tid;
    public String cid;
    public String sid;
    public List<StlistBean> stlist;

    public static class StlistBean {
        public String btid;
        public String stid;
        public String bTitle;
        public String result;
        public String analyses;
        public String answer;
        public String sort;
        public String WYanalyses;
        public String MyAnswer;
    }
}

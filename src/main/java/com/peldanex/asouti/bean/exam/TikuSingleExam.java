/*
 * Plain data holder for one exam entry with ids, counts and scores, plus a list of SingleType
 * items each holding a type, name, page and image string.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class TikuSingleExam {

    public int cid;
    public int sid;
    public int tid;
    public String CName;
    public int testcount;
    public String vvid;
    public int pcount;
    public int sort;
    public int completeness;
    public int oneHundred;
    public String Avgs;

    public List<SingleType> model;

    public static class SingleType{
        public int type;
        public String name;
        public String page;
        public String img;
    }

}

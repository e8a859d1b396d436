/*
 * Plain data holder for one exam search result, with public fields and no validation.
 */
package com.peldanex.asouti.bean.exam.search;

public class ExamBean {
    public int sid;
    public String Sname;
    public int cid;
    public int tid;
    public int isThree;//1开通三科 0未开通三科

}

/*
 * Notice entry: a title, a sort value and a link URL.
 */
package com.peldanex.asouti.bean.exam;

public class ExamEntryNotice {

    public String title;
    public int sort;
    public String LinkUrl;

}

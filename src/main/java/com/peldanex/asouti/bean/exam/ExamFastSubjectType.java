/*
 * Subject type with an id, a name, a sort value and a checked flag.
 */
package com.peldanex.asouti.bean.exam;

public class ExamFastSubjectType {
    public int id;
    public String name;
    public int sort;
    public boolean isChecked;
}

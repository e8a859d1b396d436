/*
 * Exam category with an id, a name and a list of child types, each with an id and name.
 */
package com.peldanex.asouti.bean.exam;

import java.util.List;

public class ExamBigType {
    public long id;
    public String name;
    public List<ExamChildType> children;

    public class ExamChildType {
        public long id;
        public String name;
    }

}

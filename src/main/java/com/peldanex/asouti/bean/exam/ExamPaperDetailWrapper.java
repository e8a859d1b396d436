package com.peldanex.asouti.bean.exam;

public class ExamPaperDetailWrapper {
    public ExamPaperDetail paper;
}

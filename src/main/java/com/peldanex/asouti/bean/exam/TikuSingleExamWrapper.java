/*
 * Wraps a single TikuSingleExam under the field info.
 */
package com.peldanex.asouti.bean.exam;

public class TikuSingleExamWrapper {
    public TikuSingleExam info;
}

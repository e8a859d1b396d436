package com.peldanex.asouti.bean.ques;

/**
 * Element type of DataAnswer.ZJAnswer; no caller reads a field of it.
 */
public class AnswerBean {
}

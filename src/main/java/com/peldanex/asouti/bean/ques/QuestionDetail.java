package com.peldanex.asouti.bean.ques;

/**
 * Type of DataQuestionDetail.AskInfo; no caller reads a field of it.
 */
public class QuestionDetail {
}

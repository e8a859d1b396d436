/*
 * Serializable question record with a title, content and an id, all stored as strings.
 */
package com.peldanex.asouti.bean.ques;

import java.io.Serializable;

public class QuestionSubject implements Serializable {
    public String title;//标题
    public String content;//问题解析
    //扩展字段
    public String id;
}

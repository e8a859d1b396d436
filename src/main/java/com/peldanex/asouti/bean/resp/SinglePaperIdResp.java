/*
 * Response body with a single pid value, kept as a String.
 */
package com.peldanex.asouti.bean.resp;

//建立考试后的，pid返回值
public class SinglePaperIdResp {
    public String pid;
}

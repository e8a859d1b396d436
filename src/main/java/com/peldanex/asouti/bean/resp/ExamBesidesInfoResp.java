/*
 * Response body that carries only a title string.
 */
package com.peldanex.asouti.bean.resp;

public class ExamBesidesInfoResp {
    public String title;
}

/*
 * Response body with a single recid, kept as a String.
 */
package com.peldanex.asouti.bean.resp;

public class PaperPostResp {
    //{"recid":4032}
    public String recid;
}

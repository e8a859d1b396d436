/*
 * Response holder: a result header with index, error number and result type, plus content holding
 * a list of string items.
 */
package com.peldanex.asouti.bean;

import java.util.List;

public class BaiduResp {

    public Result result;
    public Item content;

    public class Item {
        public List<String> item;
    }

    class Result {
        public String corpus_no;
        public String sn;
        public int idx;
        public int err_no;
        public int res_type;
    }
}

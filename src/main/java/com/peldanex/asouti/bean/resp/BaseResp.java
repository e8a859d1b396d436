package com.peldanex.asouti.bean.resp;

//obj、list、String
public class BaseResp<T> {
    /*
     * code
     * msg
     * data
     * "CodeID":2
     *
     * */
    public T data;
    /**
     * code and CodeID are both strings here, although the sample above shows CodeID as a number.
     */
    public String code;
    public String msg;
    public String CodeID;
}

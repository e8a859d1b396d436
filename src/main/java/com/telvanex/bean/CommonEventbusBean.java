/*
 * Holds an int code and its message, both set only by the constructor and read back through
 * getters; there are no setters.
 */
package com.telvanex.bean;

/**
 * EventBus event: a code (SpConfig.CODE_xxxx) and its text.
 */
public class CommonEventbusBean {

    private int code;
    private String msg;

    public CommonEventbusBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

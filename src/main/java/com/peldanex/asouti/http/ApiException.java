/*
 * Checked exception that carries the server's result code beside its message; RxUtil.handleResult
 * raises it for any code other than "0".
 */
package com.peldanex.asouti.http;

/**
 * An answer whose code is not "0": the server's code and message.
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

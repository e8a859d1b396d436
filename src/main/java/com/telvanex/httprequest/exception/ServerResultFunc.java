/*
 * Unwraps an HttpResult, returning its data when the code equals SUCCEED_CODE and throwing a
 * ServerException with the code and message otherwise.
 */
package com.telvanex.httprequest.exception;

import com.telvanex.httprequest.HttpResult;

import rx.functions.Func1;

public class ServerResultFunc<T> implements Func1<HttpResult<T>, T> {
    /**
     * Never assigned here, so it keeps Java's default of 0.
     */
    private static int SUCCEED_CODE;

    @Override
    public T call(HttpResult<T> tHttpResult) {
        if (tHttpResult.getCode() != SUCCEED_CODE) {
            throw new ServerException(tHttpResult.getCode(), tHttpResult.getMsg());
        } else {
            return tHttpResult.getData();
        }
    }
}

/*
 * Screens an ApiException before any handling. A display message containing any of seven listed
 * fragments returns at once. Otherwise the error code is switched on, with 1001 and 1002 sharing
 * one branch and 1003 returning early.
 */
package com.peldanex.asouti.httprequest;

import com.telvanex.httprequest.exception.ApiException;

public class AppException {
    private static final int ERROR_TOKEN_F1 = 1001;
    private static final int ERROR_TOKEN_F2 = 1002;
    private static final int ERROR_TOKEN_F3 = 1003;
    public static void onException(ApiException e) {
        String txt = e.getDisplayMessage();
        // The single | evaluates every contains call, so all seven checks run even after one
        // matches.
        boolean flag = e.getDisplayMessage().contains("空指针异常") | e.getDisplayMessage().contains("MyObserver") | e.getDisplayMessage().contains("解析数据出错") |
                e.getDisplayMessage().contains("empty") | e.getDisplayMessage().contains("稍后再试") | e.getDisplayMessage().contains("未查询到订单") | e.getDisplayMessage().contains("Target must not be null");
        if (flag) {
            return;
        }
        switch (e.getCode()) {
            case ERROR_TOKEN_F1:
            case ERROR_TOKEN_F2:
                break;
            case ERROR_TOKEN_F3:
                return;

            default:
                break;
        }
    }
}

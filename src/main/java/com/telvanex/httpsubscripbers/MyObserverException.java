/*
 * Turns any error from an Rx stream into an ApiException carrying a user-facing message, then
 * hands it to the subclass's onError(ApiException). onException is called first on every error,
 * and the original throwable is logged alongside the chosen message. Subclasses supply both
 * callbacks.
 */
package com.telvanex.httpsubscripbers;

import com.telvanex.httprequest.exception.ApiException;
import com.telvanex.httprequest.exception.ServerException;
import com.telvanex.utils.LogUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 处理异常的Subscriber
 */
public abstract class MyObserverException<T> extends Subscriber<T> {

    private static final int ERRORCODE = 1000;

    private static final int BAD_GATEWAY = 502;          //网关错误
    private static final int INTERNAL_SERVER_ERROR = 500; //服务器 500 的错误
    private static final int FORBIDDEN = 403;             //请求被服务器拒绝
    private static final int REQUEST_TIMEOUT = 408;//请求超时
    private static final int NOT_FOUND = 404;     //资源未找到
    private static final int UNAUTHORIZED = 401;    //未认证即请求
    private static final int GATEWAY_TIMEOUT = 504; //网关超时
    private static final int SERVICE_UNAVAILABLE = 503;//服务器不可用


    @Override
    public void onError(Throwable e) {
        // Runs before the error is classified, so it fires for every error type.
        onException();

        ApiException ex;
        // Server-reported failures keep the server's code and use its message as the display text;
        // the later branches wrap the throwable and pick a fixed message by exception type.
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            ex = new ApiException(serverException, serverException.getCode());
            ex.setDisplayMessage(serverException.getMsg());
            //筛选出服务器 返回的异常，获取后台返回的错误信息
        }
        /**
         *HTTP 错误，统一提示连接服务器错误
         */
        else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            httpException.code();
            ex = new ApiException(e);

            ex.setDisplayMessage("连接服务器错误！");
        }

        else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e);
            ex.setDisplayMessage("解析数据出错！");
            //解析数据出错
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e);
            ex.setDisplayMessage("连接中断，请检查您的网络状态!");
            //默认连不上网络的提示信息
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e);
            ex.setDisplayMessage("请求超时，请重试!");
        } else if (e instanceof NullPointerException) {
            ex = new ApiException(e);
            ex.setDisplayMessage("空指针异常!");

        } else {
            ex = new ApiException(e);
            //按照异常的信息显示错误信息
            String message = e.getMessage();
            if (message != null && message.contains("End of input at line 1 column 1 path $")) {
                ex.setDisplayMessage("服务器返回的数据为空~");
            } else {
                ex.setDisplayMessage(message);
            }
        }
        //打印异常信息
        LogUtils.d("异常===异常提示信息(" + ex.getDisplayMessage() + ")具体异常信息===" + e.toString());
        // This calls the abstract overload and not this method, because the argument's static type
        // is ApiException.
        onError(ex);
    }

    protected abstract void onError(ApiException ex);

    protected abstract void onException();

}

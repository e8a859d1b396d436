/*
 * Pairs a DisposeDataListener with the class that CommonOkHttpClient parses the response body into
 * before calling that listener.
 */
package com.imooc.lib_network.okhttp.listener;

/**
 * A listener together with the class the response body is parsed into.
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }
}

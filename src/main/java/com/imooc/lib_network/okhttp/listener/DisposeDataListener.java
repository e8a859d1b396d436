package com.imooc.lib_network.okhttp.listener;

/**
 * Result of a request, delivered on the main thread.
 */
public interface DisposeDataListener {

    /**
     * The response body parsed into the class given to DisposeDataHandle.
     */
    void onSuccess(Object responseObj);

    /**
     * The exception that ended the request (network error, bad status or unparsable body).
     */
    void onFailure(Object reasonObj);
}

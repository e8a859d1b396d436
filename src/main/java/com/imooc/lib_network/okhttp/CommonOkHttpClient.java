/*
 * Runs one shared OkHttp client for every request that CommonRequest builds, with 20-second
 * connect, read and write timeouts and the ServerAddress interceptor. get enqueues the call, so
 * the network work and fastjson parsing run on OkHttp's worker thread. Each outcome is then posted
 * through a main-looper Handler to the listener held in the DisposeDataHandle. Exactly one of
 * onSuccess or onFailure is posted per call.
 */
package com.imooc.lib_network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.imooc.lib_network.okhttp.listener.DisposeDataHandle;
import com.peldanex.asouti.util.ServerAddress;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests and hands the parsed body (fastjson) to the handle's listener on the main thread.
 */
public class CommonOkHttpClient {

    private static final int TIME_OUT = 20;
    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(ServerAddress.interceptor())
            .build();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the request as built (RequestCenter passes a POST).
     */
    public static void get(Request request, final DisposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as timeouts or no connection arrive on a worker thread, so
                // they are posted to the main thread like every other result.
                mHandler.post(() -> handle.mListener.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    // A non-2xx status is turned into an exception so that it takes the same
                    // failure path as a parse error; for example, a 500 reaches the listener as
                    // IOException "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = JSON.parseObject(response.body().string(), handle.mClass);
                    // fastjson returns null for an empty body, so treating null as a failure keeps
                    // onSuccess from ever receiving null.
                    if (result == null) {
                        throw new IOException("empty body");
                    }
                } catch (Exception e) {
                    mHandler.post(() -> handle.mListener.onFailure(e));
                    return;
                } finally {
                    // The response is closed on both paths, so the connection is released even
                    // when reading or parsing throws.
                    response.close();
                }
                // This is reached only when the try block finished without throwing, so result is
                // assigned and non-null here.
                mHandler.post(() -> handle.mListener.onSuccess(result));
            }
        });
    }
}

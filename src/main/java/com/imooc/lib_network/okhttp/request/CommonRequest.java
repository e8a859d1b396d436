/*
 * Turns a URL and optional RequestParams into a form-encoded POST Request for CommonOkHttpClient.
 */
package com.imooc.lib_network.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds the requests CommonOkHttpClient sends.
 */
public class CommonRequest {

    /**
     * A form POST to url; params may be null (an empty form is sent).
     */
    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            // Fields are added in the map's iteration order, which RequestParams keeps as
            // insertion order, and OkHttp form-encodes each key and value.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}

/*
 * Receives a CacheCall's outcome: the failure, the live response, or an object parsed from cache.
 */
package com.peldanex.asouti.manager.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface CacheCallback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;

    void onLoadCahce(Object object);
}

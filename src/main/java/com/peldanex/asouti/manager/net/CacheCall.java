/*
 * Wraps an OkHttp Call so that a failed request can be answered from CacheHelper's disk cache.
 * dataType and useCache chain by returning this, and both are read when a failure arrives. On
 * failure, if caching is off or NetUtil reports a connection, the error goes straight to the
 * callback; otherwise a key is rebuilt from the request, and a cached string parsed by Gson into
 * the set type is delivered through onLoadCahce instead. Successful responses always go to
 * onResponse unchanged.
 */
package com.peldanex.asouti.manager.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldanex.asouti.base.BaseApplication;
import com.peldanex.asouti.util.NetUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CacheCall {

    private Call mCall;
    /**
     * Caching is on by default; useCache(false) makes every failure go straight to onFailure.
     */
    private boolean mUseCache = true;
    /**
     * Target type for Gson; while it is null, a cache hit is never used.
     */
    private Type type;

    public CacheCall(Call call) {
        mCall = call;
    }

    public CacheCall dataType(Type dataType) {
        type = dataType;
        return this;
    }

    public CacheCall useCache(boolean useCache) {
        mUseCache = useCache;
        return this;
    }




    public void enqueue(final CacheCallback enhancedCallback) {
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!mUseCache || NetUtil.isNetworkConnected(BaseApplication.getAppContext())) {
                    enhancedCallback.onFailure(call, e);
                    return;
                }
                Request request = call.request();
                String url = request.url().toString();
                RequestBody body = request.body();
                // Defaults to UTF-8 and is replaced by the body's content-type charset when one is
                // declared.
                Charset charset = Charset.forName("UTF-8");
                StringBuilder key = new StringBuilder();
                key.append(url);
                if (mUseCache) {
                    if (body != null) {
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            charset = contentType.charset(charset);
                        }
                        Buffer bf = new Buffer();
                        // RequestBody转换为Buffer
                        try {
                            body.writeTo(bf);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // The key is the URL, plus "?" and the body text when there is a body; a
                        // URL U with body "page=1" gives "U?page=1", and a request without a body
                        // uses the URL alone.
                        key.append("?" + bf.readString(charset));
                        bf.close();
                    }
                    String result = CacheHelper.getInstance().getCache(key.toString());
                    if (!TextUtils.isEmpty(result) && type != null) {
                        Object object = new Gson().fromJson(result, type);
                        // A string that Gson parses to null is treated as a miss and falls through
                        // to onFailure.
                        if (object != null) {
                            enhancedCallback.onLoadCahce(object);
                            return;
                        }
                    }
                }
                enhancedCallback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                enhancedCallback.onResponse(call, response);
            }
        });
    }
}

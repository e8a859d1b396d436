/*
 * Sends form POST and GET requests through one shared OkHttp client and turns each answer into a
 * callback result. doPost and doGet build the request, and enqueue wraps the call in CacheCall.
 * The response handler checks the HTTP status, can check the answer's code field, parses the body,
 * stores it in the cache and then reports success. Every outcome, including errors raised on
 * OkHttp's background threads, is posted through the main-looper handler, so callbacks can touch
 * views directly.
 */
package com.peldanex.asouti.manager.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldanex.asouti.util.ServerAddress;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Form POST / GET with the answer parsed (Gson) into the callback's type argument and delivered on
 * the main thread. With the cache flag, a good answer is stored by CacheHelper and served by
 * CacheCall when the same request later fails offline.
 */
public class OkHttpManager {

    /** Local code of a failed request or an unparsable answer. */
    private static final String CODE_FAIL = "975";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile OkHttpManager mInstance;
    private final OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    public static OkHttpManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpManager();
                }
            }
        }
        return mInstance;
    }

    private OkHttpManager() {
        // Every request passes through the ServerAddress interceptor and gets a 10 s connect
        // timeout and 20 s read and write timeouts.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(ServerAddress.interceptor())
                .build();
    }

    public <T> void doPost(String url, Map<String, String> params, ResultCallback<T> callback) {
        // This overload never uses the cache.
        doPost(url, params, false, callback);
    }

    public <T> void doPost(String url, Map<String, String> params, boolean useCache, ResultCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Null params give an empty form body, and a key mapped to null is left out of the body
        // entirely.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, and
        // catching it here makes the caller get onError instead of an exception.
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            sendError("网络请求失败", CODE_FAIL, e, callback);
            return;
        }
        enqueue(request, useCache, callback);
    }

    public <T> void doGet(String url, boolean useCache, ResultCallback<T> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            sendError("网络请求失败", CODE_FAIL, e, callback);
            return;
        }
        enqueue(request, useCache, callback);
    }

    private <T> void enqueue(Request request, final boolean useCache, final ResultCallback<T> callback) {
        // Raw means the callback's type argument is String, or none was found; the body is then
        // passed on unparsed and never cached.
        final boolean raw = callback.mType == String.class;
        CacheCall call = new CacheCall(mClient.newCall(request)).useCache(useCache);
        // CacheCall gets a data type only for a parsed, cacheable result.
        if (useCache && !raw) {
            call.dataType(callback.mType);
        }
        call.enqueue(new CacheCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError("网络请求失败", CODE_FAIL, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                // The body is read inside try so that the response is closed on every path,
                // including the early return for a non-2xx status.
                try {
                    if (!response.isSuccessful()) {
                        // The HTTP status becomes the error code; for example, a 404 reaches
                        // onError with code "404".
                        sendError("网络请求失败", String.valueOf(response.code()), null, callback);
                        return;
                    }
                    body = response.body().string();
                } finally {
                    response.close();
                }
                Object result;
                try {
                    // For example, {"code":"1","msg":"x"} gives onError("x", "1", null). A missing
                    // code reads as null, which is not "0", so it also fails. A body that is not a
                    // JSON object skips this check.
                    if (callback.needVarifyResult()) {
                        JsonElement json = JsonParser.parseString(body);
                        if (json.isJsonObject()) {
                            JsonObject object = json.getAsJsonObject();
                            String code = string(object, "code");
                            if (!"0".equals(code)) {
                                sendError(string(object, "msg"), code, null, callback);
                                return;
                            }
                        }
                    }
                    result = raw ? body : mGson.fromJson(body, callback.mType);
                } catch (RuntimeException e) {
                    sendError("数据解析失败", CODE_FAIL, e, callback);
                    return;
                }
                // The cache is written only after verification and parsing succeed, so a failed
                // answer never replaces a cached one.
                if (useCache && !raw) {
                    // The key is taken from the call's own request, so it uses the same URL and
                    // body that were sent.
                    CacheHelper.getInstance().setCache(cacheKey(call.request()), body);
                }
                sendSuccess(result, callback);
            }

            @Override
            public void onLoadCahce(Object object) {
                // The cached object is passed on unchanged and is cast to T in sendSuccess.
                sendSuccess(object, callback);
            }
        });
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // Returns null for a missing field or JSON null; for a nested object or array, getAsString
        // throws, and that is caught as a parse failure.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * The key CacheCall reads: the URL, plus "?" and the body text when there is a body.
     */
    private static String cacheKey(Request request) throws IOException {
        // For example, a POST of form a=1&b=2 to URL u gives the key "u?a=1&b=2", and a GET has no
        // body, so its key is just the URL.
        StringBuilder key = new StringBuilder(request.url().toString());
        RequestBody body = request.body();
        if (body != null) {
            // UTF-8 is used unless the body's content type names a charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            Buffer bf = new Buffer();
            body.writeTo(bf);
            key.append("?").append(bf.readString(charset));
            bf.close();
        }
        return key.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> void sendSuccess(final Object result, final ResultCallback<T> callback) {
        // The unchecked cast fails only when onSuccess uses the value, if the value is not really
        // a T.
        mHandler.post(() -> callback.onSuccess((T) result));
    }

    private <T> void sendError(final String msg, final String code, final Exception e, final ResultCallback<T> callback) {
        mHandler.post(() -> callback.onError(msg, code, e));
    }

    /**
     * T is read from the type argument of the (anonymous) subclass; String gets the raw body.
     */
    public abstract static class ResultCallback<T> {
        /**
         * Read by enqueue to choose between the raw-string path and Gson parsing.
         */
        final Type mType;

        public ResultCallback() {
            // For example, new ResultCallback<User>() {} yields User; a raw anonymous subclass has
            // a plain Class superclass, so it falls back to String.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(String msg, String code, Exception e);

        public abstract void onSuccess(T response);

        /**
         * When true, an answer whose code is not "0" goes to onError with its msg and code.
         */
        public boolean needVarifyResult() {
            // Off by default, so a subclass must override this to have the code field checked.
            return false;
        }
    }
}

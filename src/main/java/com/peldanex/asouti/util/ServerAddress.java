/*
 * A single static interceptor reads the property on every request, so setting or clearing it takes
 * effect from the next call without rebuilding any client.
 */
package com.peldanex.asouti.util;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one server-address setting: system property "asouti.server", e.g. "http://127.0.0.1:12345/".
 * While it is set, every OkHttpClient of the app sends its requests there (path and query kept);
 * unset, the code's own addresses stand.
 */
public final class ServerAddress {

    private static final Interceptor INTERCEPTOR = chain -> {
        Request request = chain.request();
        String server = get();
        // An unset property, or a value HttpUrl.parse cannot read, leaves the request untouched.
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return chain.proceed(request);
        }
        // Only scheme, host and port change; any path in the setting is ignored, and the request
        // keeps its own path and query.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private ServerAddress() {
    }

    /**
     * The setting, or null when unset.
     */
    public static String get() {
        return System.getProperty("asouti.server");
    }

    /**
     * Add to every OkHttpClient.Builder: rewrites scheme, host and port while the setting is set.
     */
    public static Interceptor interceptor() {
        return INTERCEPTOR;
    }
}

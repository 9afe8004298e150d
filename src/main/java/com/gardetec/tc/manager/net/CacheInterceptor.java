/*
 * Stores the body of every successful response in a process-wide map keyed by the request's URL
 * and body, while caching is enabled. CacheCall later reads that map through get.
 */
package com.gardetec.tc.manager.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 开启缓存时，把成功的返回按请求（地址加表单）记下，供 {@link CacheCall} 下次先行返回
 */
public class CacheInterceptor implements Interceptor {

    /**
     * The map is static and concurrent, so every interceptor instance and every network thread
     * share one cache.
     */
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    private volatile boolean cacheEnable;

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Failed responses, responses without a body, and all responses while caching is off pass
        // through unread.
        if (!cacheEnable || !response.isSuccessful() || response.body() == null) {
            return response;
        }
        MediaType type = response.body().contentType();
        String body = response.body().string();
        cache.put(key(request), body);
        return response.newBuilder().body(ResponseBody.create(type, body)).build();
    }

    static String key(Request request) throws IOException {
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        // For a POST with the form body a=1, the key is the URL followed by ?a=1. A request
        // without a body gives the URL followed by ? alone.
        return request.url() + "?" + buffer.readUtf8();
    }

    static String get(Request request) throws IOException {
        return cache.get(key(request));
    }
}

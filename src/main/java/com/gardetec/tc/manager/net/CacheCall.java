/*
 * Wraps an OkHttp Call so that a cached response, if any, reaches the callback before the real
 * request goes out. When useCache is set, enqueue looks up the body CacheInterceptor stored for
 * the same request. It parses that body into the configured type and hands it to onLoadCahce, then
 * enqueues the network call.
 */
package com.gardetec.tc.manager.net;

import com.white.commonlib.utils.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 包装一次请求：开启缓存时先把上次的结果按目标类型解析后交给回调，再照常发出请求
 */
public class CacheCall {

    private final Call call;
    private Type type;
    private boolean useCache;

    public CacheCall(Call call) {
        this.call = call;
    }

    public CacheCall dataClassName(Type type) {
        this.type = type;
        return this;
    }

    public CacheCall useCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public void enqueue(CacheCallback callback) {
        if (useCache) {
            try {
                String cached = CacheInterceptor.get(call.request());
                if (cached != null) {
                    // For type String.class, the cached text is passed unparsed. Any other type
                    // goes through Gson. If type was never set, the result is not a String, so the
                    // text goes to Gson.
                    callback.onLoadCahce(type == String.class ? cached : GsonUtil.getGson().fromJson(cached, type));
                }
            } catch (IOException | RuntimeException e) {
                // 缓存不可用时只走网络
            }
        }
        // The network request is always sent, even after a cache hit. A callback can therefore
        // receive cached data and then the live response.
        call.enqueue(callback);
    }
}

/*
 * Adds one early callback for parsed cached data to OkHttp's Callback.
 */
package com.gardetec.tc.manager.net;

import okhttp3.Callback;

/**
 * 在网络结果之前先收到缓存里已解析好的数据
 */
public interface CacheCallback extends Callback {

    void onLoadCahce(Object data);
}

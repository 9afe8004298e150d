/*
 * Rewrites backend request URLs so the app can be pointed at another server through a system
 * property.
 */
package com.gardetec.tc.manager.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置项 tc.backend（host:port，系统属性）存在时，把发往 *.example 后台的请求改发到该地址；未设置时原地址不变
 */
public class HostRedirectInterceptor implements Interceptor {

    public static final String SETTING = "tc.backend";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Every request passes through redirect. When nothing matches, redirect returns the same
        // URL, so the request is rebuilt unchanged.
        HttpUrl url = HttpUrl.get(redirect(request.url().toString()));
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /**
     * @return 改写后的地址，未设置或不是后台地址时原样返回
     */
    public static String redirect(String url) {
        String backend = System.getProperty(SETTING);
        HttpUrl u = HttpUrl.parse(url);
        if (backend == null || backend.isEmpty() || u == null || !u.host().endsWith(".example")) {
            return url;
        }
        // For a setting of devbox:8080, the URL gets scheme http, host devbox and port 8080. The
        // path and query are kept.
        String[] hp = backend.split(":");
        return u.newBuilder().scheme("http").host(hp[0]).port(Integer.parseInt(hp[1])).build().toString();
    }
}

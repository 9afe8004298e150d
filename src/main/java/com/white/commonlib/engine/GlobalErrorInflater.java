/*
 * Maps any Throwable to an ApiException carrying a fixed code and a short user-facing message.
 * Network failures get a network-connection message, parse, file and argument failures get an
 * internal-error message, and a server-side ApiException keeps its own code. Anything else falls
 * through to one catch-all code.
 */
package com.white.commonlib.engine;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.white.commonlib.ApiException;
import com.white.commonlib.manager.LogManager;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class GlobalErrorInflater {
    /**
     * Branches are tried in order and the first instanceof match wins; the result is never null
     * for a non-null input.
     */
    public static ApiException getError(Throwable e) {
        LogManager.e("异常类信息: " + e.toString());
        ApiException error = null;
        // 网络连接异常
        if (e instanceof ConnectException) {
            error = new ApiException(986,
                    "请检查您的网络连接");
        } else if (e instanceof UnknownHostException) {
            error = new ApiException(985,
                    "请检查您的网络连接");
        } else if (e instanceof SocketTimeoutException) {
            error = new ApiException(984,
                    "请检查您的网络连接");
        }
        // 解释数据
        else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException) {
            error = new ApiException(979,
                    "内部错误");
        }
        //文件发生异常
        else if (e instanceof FileNotFoundException) {
            error = new ApiException(978,
                    "内部错误");
        } else if (e instanceof IllegalArgumentException) {
            error = new ApiException(978,
                    "内部错误");
        }
        // 服务器返回的错误
        else if (e instanceof ApiException) {
            // 404 and 500 get a server-error message, while every other server code keeps its
            // value with the internal-error message.
            int code = ((ApiException) e).getCode();
            if (code == 404) {
                error = new ApiException(code, "服务器异常");
            } else if (code == 500) {
                error = new ApiException(code, "服务器异常");
            } else {
                error = new ApiException(code, "内部错误");
            }
        }
        // 未知错误
        else {
            error = new ApiException(976,
                    "内部错误");
        }

        return error;
    }
}

/*
 * Converts a Retrofit response body in three steps: it reads the whole body as a string and logs
 * it, checks the BaseResp envelope, and only then parses the same text with the type-specific
 * adapter. An unsuccessful envelope becomes an ApiException. When the envelope reports token
 * expiry, an intent is also broadcast so that other parts of the app can react. JSON syntax errors
 * are mapped through GlobalErrorInflater, and the body is closed on every path.
 */
package com.gardetec.tc.mvp_m.custom;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.resp.BaseResp;
import com.white.commonlib.ApiException;
import com.white.commonlib.engine.GlobalErrorInflater;
import com.white.commonlib.manager.LogManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T>
{
    private final Gson mGson;
    private final TypeAdapter<T> adapter;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public MyGsonResponseBodyConverter(Gson mGson, TypeAdapter<T> typeAdapter) {
        this.mGson = mGson;
        adapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A response body can be read only once, so it is buffered as a string and used for both
        // parses.
        String strRes = value.string();
        LogManager.e("Response: " + strRes);
        try {
            // 先按 BaseResp 解析，判断请求是否成功
            BaseResp result = mGson.fromJson(strRes, BaseResp.class);
            // An ApiException thrown here surfaces as an Observable error; because it is not an
            // HttpException, HttpResponseFunc in BaseModel passes it on unchanged.
            if (!result.isSuccess()) {
                if (result.isTokenExpire()) {
                    // The broadcast goes out before the throw, so listeners are notified even
                    // though the caller sees only the error.
                    BaseApplication.getAppContext().sendBroadcast(new Intent("com.gardetec.tc.multidevice_login"));
                    throw new ApiException(result.CodeID, result.msg);
                } else {
                    throw new ApiException(result.CodeID, result.msg);
                }

            }
            MediaType mediaType = value.contentType();
            // Encodes with the response's declared charset, or UTF-8 when none is declared, so the
            // reader decodes the bytes with the same charset that produced them.
            Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(strRes.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = mGson.newJsonReader(reader);

            return adapter.read(jsonReader);
        } catch (JsonSyntaxException e) {
            throw GlobalErrorInflater.getError(e);
        } finally {
            value.close();
        }
    }
}

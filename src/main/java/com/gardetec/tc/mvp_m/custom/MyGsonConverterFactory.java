/*
 * Plugs a custom Gson-based response converter into Retrofit. The converter gets the shared Gson
 * instance and a TypeAdapter for the declared return type of each service method.
 */
package com.gardetec.tc.mvp_m.custom;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.white.commonlib.utils.GsonUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体先检查 CodeID 再解析（{@link MyGsonResponseBodyConverter}）
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Uses the app-wide Gson, so its registered adapters and settings also apply here.
     */
    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(GsonUtil.getGson());
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Called by Retrofit once per service method return type. The annotations are ignored.
        // Request bodies are not converted by this factory, so Retrofit falls back to the next
        // factory for them.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MyGsonResponseBodyConverter<>(gson, adapter);
    }
}

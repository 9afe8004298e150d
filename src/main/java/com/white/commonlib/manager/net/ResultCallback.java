package com.white.commonlib.manager.net;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc　请求回调
 */
public abstract class ResultCallback<T> {

    /**
     * 存储Json解析的类型，利用泛型的参数， 获取其父类的泛型的值 T映射为哪个实体类
     */
    Type mType;

    /**
     * mType comes from the subclass's declared type argument, so new ResultCallback<User>(){}
     * yields User. The class must be subclassed with a concrete type.
     */
    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass(), 0);
    }

    /**
     * 获得泛型中的Class类型
     *
     * @param subClass
     * @param position 泛型参数的位置
     * @return
     */
    public static Type getSuperclassTypeParameter(Class<?> subClass, int position) {
        Type superClass = subClass.getGenericSuperclass();
        // Only the direct superclass is read; a subclass without a type argument fails here at
        // construction.
        if (superClass instanceof Class) {
            throw new RuntimeException("ResultCallback泛型缺少对象类型");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        Type[] generics = parameterized.getActualTypeArguments();
        // Canonicalized so Gson accepts it directly in fromJson.
        return $Gson$Types.canonicalize(generics[position]);

    }


    /**
     * 是否需要检查服务器返回的结果码，返回false时直接把响应解析为实体对象
     * @return true 检查结果码，失败时执行{@link ResultCallback#onError(String, int, Exception)}  false 不检查
     */
    public boolean needVarifyResult(){
        // By default the CodeID check runs before parsing.
        return true;
    }

    /**
     * 获取服务器返回错误信息的什么 当业务需要特殊处理时，可以重写此方法
     * @param obj 服务器返回的JSONObject对象
     * @return
     * @throws JSONException
     */
    public String getServerFailedMessage(JSONObject obj) throws JSONException{
        return obj.getString("msg");
    }

    /**
     * 获取服务器返回的错误码 当业务需要特殊处理时，可以重写此方法
     * @param obj 服务器返回的JSONObject对象
     * @return 错误码
     * @throws JSONException
     */
    public int getServerCode(JSONObject obj) throws JSONException{
        return obj.getInt("CodeID");
    }

    /**
     * 检查是否处理成功 当业务需要特殊处理时，可以重写此方法
     * @param obj 服务器返回的JSONObject对象
     * @return
     * @throws JSONException
     */
    public boolean isSuccess(JSONObject obj) throws JSONException{
        // Success means the integer CodeID is 0; a missing or non-integer CodeID throws
        // JSONException.
        return obj !=null && obj.getInt("CodeID") == 0;
    }


    /**
     * 响应成功
     *
     * @param response
     */
    public abstract void onSuccess(T response);

    /**
     * 响应失败
     *
     * @param message 错误概要
     * @param code 错误码
     * @param e 异常
     */
    public abstract void onError(String message,int code, Exception e);

    /**
     * 上传进度回调
     *
     * @param current 当前传输字节
     * @param total   总共传输字节
     * @param done    是否结束
     */
    public void onUploadProgress(long current, long total, boolean done){

    }

    /**
     * 下载进度回调
     *
     * @param current 当前传输字节
     * @param total   总共传输字节
     * @param done    是否结束
     */
    public void onDownloadProgress(long current, long total, boolean done){

    }

}

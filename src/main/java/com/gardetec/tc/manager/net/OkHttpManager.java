/*
 * Wraps one shared OkHttp client for GET, form POST, multipart upload and file download, turning
 * response text into the type captured by each ResultCallback subclass and posting results and
 * errors to the main thread through a Handler. GET and POST requests are rebuilt from two static
 * template requests and go through deliveryRequest, which wraps the call in a CacheCall told
 * whether to use the cache and which type to decode. Calls made after bind(obj) are recorded under
 * that object's simple class name so unbind(obj) can cancel them, and deliveryRequest removes each
 * call from every list once it fails or answers. The cache interceptor's enable flag is instance
 * state that the request methods set just before they send.
 */
package com.gardetec.tc.manager.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.gardetec.tc.base.BaseApplication;
import com.white.commonlib.ApiException;
import com.white.commonlib.engine.GlobalErrorInflater;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.GsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp的管理类，简单封装了 OkHttpClient 的get,post,download,upload.
 * 运用了Gson自动解析数据，Handler进行线程间的切换,运用了Gson自动解析
 */
public class OkHttpManager {
    public static final String NET_FAILED_JSON_MSG = "error";
    /**
     * Connect and read timeout in seconds, used by the shared client and by every client derived
     * from it with newBuilder.
     */
    private static final int TIMEOUT = 15;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OkHttpManager mInstance;
    /**
     * Only doGet writes this template; each call rebuilds it with the new URL and stores the
     * result back, so all callers share it.
     */
    private static Request simpleGetReq;
    /**
     * Shared by doPost and upload; whenever it is rebuilt with newBuilder, headers from the
     * previous request carry over unless a header of the same name replaces them.
     */
    private static Request simplePostReq;
    /**
     * One instance sits in clientDefault's chain; the three-argument doGet, doPost, download and
     * upload each set its enable flag before sending.
     */
    private CacheInterceptor cacheInterceptor;
    private OkHttpClient clientDefault;
    private Gson mGson;
    private Handler mHandler;
    /**
     * Key is a container's simple class name and value is its calls in flight; binding again under
     * the same name replaces the list.
     */
    private Map<String, List<Call>> requestPool;
    private String currentContainerName; // 当前绑定对象的类名

    // 为绑定对象创建请求列表
    public synchronized void bind(Object containerObj) {
        if (requestPool == null) return;
        // A fresh empty list replaces any earlier one for this name, so calls in the old list are
        // no longer tracked.
        List<Call> list = new ArrayList<>();
        // addRequestCall files new calls only under this name, so calls go to the most recently
        // bound container.
        currentContainerName = containerObj.getClass().getSimpleName();
        requestPool.put(currentContainerName, list);
    }

    // 退出前取消绑定对象的请求
    public synchronized void unbind(Object containerObj) {
        if (requestPool == null) {
            return;
        }
        String name = containerObj.getClass().getSimpleName();
        List<Call> list = requestPool.get(name);
        // Only calls that were executed or enqueued and are not yet canceled get canceled; the
        // list itself stays in the pool.
        if (list != null && list.size() > 0) {
            for (Call call : list) {
                if (call.isExecuted() && !call.isCanceled()) {
                    LogManager.e("退出前销毁请求");
                    call.cancel();
                }
            }
        }
    }

    private OkHttpManager() {
        cacheInterceptor = new CacheInterceptor();
        // Application interceptors run in the order added, so HostRedirectInterceptor sees each
        // request before cacheInterceptor does.
        clientDefault = new OkHttpClient.Builder()
                .addInterceptor(new HostRedirectInterceptor())
                .addInterceptor(cacheInterceptor)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        mGson = GsonUtil.getGson();
        // Bound to the main looper, so everything posted here runs on the UI thread whatever
        // thread OkHttp answers on.
        mHandler = new Handler(Looper.getMainLooper());
        requestPool = new HashMap<>();
    }

    /**
     * The outer check skips locking once built; the inner check stops two threads that both saw
     * null from building two instances.
     */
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


    /**
     * Leaves the cache interceptor's flag as the last request set it, but tells CacheCall useCache
     * false.
     */
    public void doGet(String url, ResultCallback<?> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调不能为空");
        }
        // header() replaces rather than appends, so repeated rebuilds keep exactly one User-Agent
        // and one AppVersion value.
        if (simpleGetReq == null) {
            simpleGetReq = new Request.Builder()
                    .header("User-Agent", "com.gardetec.three.zkxzglzy")
                    .header("AppVersion", "1.0.0")
                    .get().url(url).build();
        } else {
            simpleGetReq = simpleGetReq.newBuilder()
                    .header("User-Agent", "com.gardetec.three.zkxzglzy")
                    .header("AppVersion", "1.0.0")
                    .get().url(url).build();
        }
        deliveryRequest(simpleGetReq, false, callback);
    }

    public void doGet(String url, boolean useCache, ResultCallback<?> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("回调不能为空");
        }

        if (simpleGetReq == null) {
            simpleGetReq = new Request.Builder()
                    .header("User-Agent", "com.gardetec.three.zkxzglzy")
                    .header("AppVersion", "1.0.0")
                    .get().url(url).build();
        } else {
            simpleGetReq = simpleGetReq.newBuilder()
                    .header("User-Agent", "com.gardetec.three.zkxzglzy")
                    .header("AppVersion", "1.0.0")
                    .get().url(url).build();
        }

        // The flag goes both to the interceptor and, through deliveryRequest, to CacheCall.
        if (useCache) {
            cacheInterceptor.setCacheEnable(true);
        } else {
            cacheInterceptor.setCacheEnable(false);
        }

        deliveryRequest(simpleGetReq, useCache, callback);
    }

    public void doPost(String url, Map<String, String> params, Map<String, String> headers, boolean useCache, ResultCallback<?> callback) {
        // The caller's map is changed in place, and a null params map means an empty body with no
        // GlobalAppType field.
        if (params != null && !params.containsKey("GlobalAppType")) {
            params.put("GlobalAppType", "111");
        }

        // Checked after params were changed, so a null callback still leaves GlobalAppType in the
        // caller's map.
        if (callback == null) {
            throw new IllegalArgumentException("回调不能为空");
        }

        if (simplePostReq == null) {
            if (headers == null) {
                simplePostReq = new Request.Builder()
                        .header("User-Agent", "com.gardetec.three.zkxzglzy")
                        .header("AppVersion", "1.0.0")
                        .url(url)
                        .post(params == null ? buildEmptyBody() : buildBody(params, url))
                        .build();
            } else {
                // On a fresh builder addHeader appends, so the header() calls below then replace
                // any caller-supplied User-Agent or AppVersion.
                Request.Builder builder = new Request.Builder();
                Set<String> strings = headers.keySet();
                for (String key : strings) {
                    String value = headers.get(key);
                    builder.addHeader(key, value);
                }
                simplePostReq = builder
                        .header("User-Agent", "com.gardetec.three.zkxzglzy")
                        .header("AppVersion", "1.0.0")
                        .url(url)
                        .post(params == null ? buildEmptyBody() : buildBody(params, url))
                        .build();
            }
        } else {
            if (headers == null) {
                simplePostReq = simplePostReq.newBuilder()
                        .header("User-Agent", "com.gardetec.three.zkxzglzy")
                        .header("AppVersion", "1.0.0")
                        .url(url)
                        .post(params == null ? buildEmptyBody() : buildBody(params, url))
                        .build();
            } else {
                // On a derived builder header() replaces headers of the same name left from the
                // previous request; names absent from this map carry over.
                Request.Builder builder = simplePostReq.newBuilder();
                Set<String> strings = headers.keySet();
                for (String key : strings) {
                    String value = headers.get(key);
                    builder.header(key, value);
                }
                simplePostReq = builder
                        .header("User-Agent", "com.gardetec.three.zkxzglzy")
                        .header("AppVersion", "1.0.0")
                        .url(url)
                        .post(params == null ? buildEmptyBody() : buildBody(params, url))
                        .build();
            }
        }
        // Set after the request is built and before it is enqueued, so the interceptor sees this
        // call's choice unless another request sets it first.
        cacheInterceptor.setCacheEnable(useCache);
        deliveryRequest(simplePostReq, useCache, callback);
    }

    public void doPost(String url, Map<String, String> params, ResultCallback<?> callback) {
        doPost(url, params, null, false, callback);
    }

    public void doPost(String url, Map<String, String> params, boolean useCache, ResultCallback<?> callback) {
        doPost(url, params, null, useCache, callback);
    }

    /**
     * 用于POST请求，通过param构造 RequestBody
     */
    private RequestBody buildBody(Map<String, String> params, String url) {
        // Fields follow the map's keySet order, so a HashMap gives no fixed order; a null value
        // throws at once, naming the key and the URL.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                if (value == null) {
                    throw new RuntimeException("请求参数异常：" + key + "对应的 value为空，请求链接为: " + url);
                }
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * 用于POST请求，构造空的 RequestBody
     */
    private RequestBody buildEmptyBody() {
        // A null media type gives a zero-length body with no Content-Type.
        return RequestBody.create(null, new byte[0]);
    }

    private void deliveryRequest(Request request, boolean useCache, final ResultCallback callback) {
        // Registered before enqueue so unbind can cancel the call while it is in flight.
        final Call call = clientDefault.newCall(request);
        addRequestCall(call);

        if (callback == null) {
            throw new RuntimeException("callback can't be null");
        }
        CacheCall cacheCall = new CacheCall(call);
        // CacheCall is given the callback's captured type, so cached data can be decoded into the
        // same type as a network result.
        cacheCall.dataClassName(callback.mType).useCache(useCache);
        cacheCall.enqueue(new CacheCallback() {
            @Override
            public void onLoadCahce(Object data) {
                // A null cached value produces no callback; a non-null one goes through
                // successResponse like a network result.
                if (data != null) {
                    successResponse(data, callback);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                removeRequestCall(call);
                failedResponse(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                removeRequestCall(call);
                try {
                    // string() reads the whole body and closes it; an IOException here falls to
                    // the outer catch.
                    String result = response.body().string();
                    LogManager.e(result);
                    // An HTML page, such as a proxy or portal page, is reported as a
                    // ConnectException so GlobalErrorInflater maps it like a network failure.
                    if (result.startsWith("<html>") || result.startsWith("<HTML>")) {
                        failedResponse(new ConnectException(), callback);
                        return;
                    }
                    // String callbacks get the raw text with no JSON check or parsing.
                    if (callback.mType == String.class) {
                        successResponse(result, callback);
                    } else {
                        // A callback that overrides needVarifyResult to false skips the CodeID
                        // check and is decoded straight away.
                        if (!callback.needVarifyResult()) {
                            Object o = mGson.fromJson(result, callback.mType);
                            successResponse(o, callback);
                            return;
                        }
                        try {
                            // For example {"CodeID":0,...} passes isSuccess and is decoded;
                            // {"CodeID":4,"msg":"m"} sends the broadcast and then onError("m", 4,
                            // ...); a body with no CodeID throws JSONException and goes to
                            // failedResponse.
                            final JSONObject obj = new JSONObject(result);
                            if (callback.isSuccess(obj)) {
                                Object o = mGson.fromJson(result, callback.mType);
                                successResponse(o, callback);
                            } else {
                                // Server-side failures are delivered on the main thread, like
                                // every other result. If msg or CodeID is missing here, the
                                // exception is reported through failedResponse.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int code = callback.getServerCode(obj);
                                            // The broadcast is sent before onError, and onError
                                            // still runs for this code.
                                            if (4 == code) {
                                                // 多设备登录
                                                BaseApplication.getAppContext().sendBroadcast(new Intent("com.gardetec.tc.multidevice_login"));
                                            }
                                            callback.onError(callback.getServerFailedMessage(obj), code, new Exception("操作异常"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // failedResponse posts again, so this error reaches
                                            // the callback one main-loop turn later.
                                            failedResponse(e, callback);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Also reached when the text is not a JSON object, for example a plain
                            // word or a JSON array.
                            e.printStackTrace();
                            failedResponse(e, callback);
                        }
                    }
                } catch (JsonParseException e) {
                    failedResponse(e, callback);
                } catch (IOException e) {
                    failedResponse(e, callback);
                }
            }
        });
    }

    /**
     * 添加到请求池里
     */
    private synchronized void addRequestCall(Call call) {
        if (!TextUtils.isEmpty(currentContainerName)) {
            List<Call> calls = requestPool.get(currentContainerName);
            if (calls != null) {
                LogManager.e("添加了一个请求");
                calls.add(call);
            }
        }
    }

    /**
     * 移除
     */
    private synchronized void removeRequestCall(Call call) {
        for (List<Call> calls : requestPool.values()) {
            calls.remove(call);
        }
    }


    /**
     * 下载文件
     */
    public void download(String url, final String fileAbsolutePath, final ResultCallback<File> callback) {
        // Downloads never use the cache, and this flag stays off for later requests until one of
        // them sets it.
        cacheInterceptor.setCacheEnable(false);
        // A plain GET with none of the User-Agent or AppVersion headers the other requests add.
        Request request = new Request.Builder().url(url).build();
        final ProgressResponseBody.DownloadProgressListener progressListener = new ProgressResponseBody.DownloadProgressListener() {
            @Override
            public void update(long progress, long allLength, boolean done) {
                onDownloadProgress(progress, allLength, done, callback);
            }
        };

        // The rebuilt client is used only for this download, so only this response body is
        // wrapped with this download's progress listener.
        OkHttpClient downloadClient = clientDefault.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Wrapping the body means progress is reported as the body is read in onResponse,
                // not while headers arrive.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        })
                .build();

        // Not added to the request pool, so unbind does not cancel downloads.
        Call call = downloadClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedResponse(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is reported as, for example, "HTTP 404" and no file is
                    // written; the stream opened above is closed in finally.
                    if (!response.isSuccessful()) {
                        failedResponse(new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    File file = new File(fileAbsolutePath);
                    // An existing file is truncated; a missing parent directory throws
                    // FileNotFoundException, an IOException caught below.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    // Closed here before success is reported; the second close in finally does
                    // nothing.
                    fos.close();
                    // Success is posted only after every byte has been written and flushed.
                    successResponse(file, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    failedResponse(e, callback);
                } finally {
                    // Errors while closing are ignored, since the result has already been
                    // reported.
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

            }
        });
    }

    /**
     * 上传文件
     *
     * @param url 服务器请求链接
     * @param filePath 本地文件路径
     * @param formFieldName 表单域字段名
     * @param isImage 文件是否为图片类型
     * @param headers 请求头
     * @param callback 请求回调
     */
    public void upload(String url, final String filePath, String formFieldName, boolean isImage, Map<String, String> headers, final ResultCallback<?> callback) {
        // Uploads never use the cache; as with download, the flag stays off for later requests
        // until reset.
        cacheInterceptor.setCacheEnable(false);
        if (callback == null) {
            throw new RuntimeException("回调不能为空");
        }
        final File file = new File(filePath);
        // A missing file is reported through the callback on the main thread and nothing is sent.
        if (!file.exists()) {
            failedResponse(new FileNotFoundException(), callback);
            return;
        }
        final ProgressRequestBody.UploadProgressListener progressListener = new ProgressRequestBody.UploadProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                onUploadProgress(bytesWritten, contentLength, done, callback);
            }
        };

        // For example "/sdcard/a/b.jpg" becomes the part filename "b.jpg".
        String filename = getFileName(filePath);
        // Only the declared part type changes with isImage; the file bytes are sent as they are.
        RequestBody requestBody = RequestBody.create(isImage ? MediaType.parse("image/*")
                : MediaType.parse("application/octet-stream"), file);
        // The multipart boundary is generated randomly by the builder.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(formFieldName, filename, new ProgressRequestBody(requestBody, progressListener))
                .build();
        // Builds a copy with the same interceptors and timeouts and stores it as the shared client
        // used from now on.
        clientDefault = clientDefault.newBuilder().build();
        if (simplePostReq == null) {
            if (headers == null) {
                // With no headers the request is built fresh, so it carries no User-Agent,
                // AppVersion or headers from earlier posts.
                simplePostReq = new Request.Builder().post(multipartBody).url(url).build();
            } else {
                Request.Builder builder = new Request.Builder();
                Set<String> stringset = headers.keySet();

                for (String key : stringset) {
                    String value = headers.get(key);
                    builder.addHeader(key, value);
                }
                simplePostReq = builder.post(multipartBody).url(url).build();
            }
        } else {
            if (headers == null) {
                simplePostReq = new Request.Builder().post(multipartBody).url(url).build();
            } else {
                // With headers the template is reused, so headers from the previous POST or upload
                // remain unless replaced here by name.
                Request.Builder builder = simplePostReq.newBuilder();
                Set<String> stringset = headers.keySet();

                for (String key : stringset) {
                    String value = headers.get(key);
                    builder.header(key, value);
                }
                simplePostReq = builder.url(url).post(multipartBody).build();
            }
        }
        // Like downloads, uploads are not recorded in the request pool.
        Call call = clientDefault.newCall(simplePostReq);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedResponse(e, callback);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    // Upload results skip the CodeID check that deliveryRequest applies; only
                    // String or Gson decoding happens.
                    if (callback.mType == String.class) {
                        successResponse(result, callback);
                    } else {
                        Object o = mGson.fromJson(result, callback.mType);
                        successResponse(o, callback);
                    }
                } catch (JsonParseException e) {
                    failedResponse(e, callback);
                } catch (IOException e) {
                    failedResponse(e, callback);
                }
            }
        });
    }

    /**
     * Returns the text after the last separator; with no separator lastIndexOf gives -1 and the
     * whole string comes back, and null or empty gives "".
     */
    public String getFileName(String pathandname) {
        if (TextUtils.isEmpty(pathandname)) return "";
        int start = pathandname.lastIndexOf(File.separator);
        return pathandname.substring(start + 1);
    }

    /**
     * onSuccess always runs on the main thread, and a null callback is ignored.
     */
    private void successResponse(final Object object, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }
        });
    }

    /**
     * The message joins the mapped error text and code, for example "error" with code 500 gives
     * "error-500"; the original exception is passed along too.
     */
    private void failedResponse(final Exception e, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    ApiException error = GlobalErrorInflater.getError(e);
                    int code = error.getCode();
                    callback.onError(error.getMessage() + "-" + code, code, e);
                }
            }
        });
    }

    /**
     * Progress reported on the main thread is delivered at once; from any other thread it is
     * posted, so updates keep their order.
     */
    private void onDownloadProgress(final long progress, final long allLength, final boolean done, final ResultCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onDownloadProgress(progress, allLength, done);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDownloadProgress(progress, allLength, done);
                }
            });
        }
    }

    /**
     * Always posted, even when already on the main thread.
     */
    private void onUploadProgress(final long progress, final long allLength, final boolean done, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadProgress(progress, allLength, done);
            }
        });
    }

    /**
     * Must be subclassed with a concrete type argument, for example new ResultCallback<User>()
     * {...}, so the constructor can read User from the generic superclass.
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public abstract void onError(String error, int code, Exception e);

        public abstract void onSuccess(T response);

        public void onUploadProgress(long progress, long allLength, boolean done) {
        }

        public void onDownloadProgress(long progress, long allLength, boolean done) {
        }

        public ResultCallback() {
            // Runs when each subclass instance is created, so a subclass with no type argument
            // fails at construction.
            mType = getSuperclassTypeParameter(getClass(), 0);
        }

        /**
         * A raw subclass has a plain Class as its superclass and throws; otherwise the argument at
         * pos is normalised with Gson's canonicalize so fromJson accepts it.
         */
        public static Type getSuperclassTypeParameter(Class<?> subclass, int pos) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("ResultCallback泛型缺少对象类型");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[pos]);
        }

        /**
         * 获取请求失败的错误信息
         */
        public String getServerFailedMessage(JSONObject obj) throws JSONException {
            // Throws JSONException when "msg" is missing, which deliveryRequest reports through
            // failedResponse.
            return obj.getString("msg");
        }

        public int getServerCode(JSONObject obj) throws JSONException {
            // Throws JSONException when "CodeID" is missing or not a number.
            return obj.getInt("CodeID");
        }

        /**
         * 判断 是否成功
         */
        public boolean isSuccess(JSONObject obj) throws JSONException {
            // A null object counts as failure; any CodeID other than 0, for example 4, is a server
            // failure.
            return obj != null && obj.getInt("CodeID") == 0;
        }

        /**
         * 是否需要验证服务的结果。
         */
        public boolean needVarifyResult() {
            // Returning false makes deliveryRequest decode the body directly without calling
            // isSuccess.
            return true;
        }
    }

}

package com.white.commonlib.manager.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.white.commonlib.ApiException;
import com.white.commonlib.engine.GlobalErrorInflater;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.utils.GsonUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:  http通讯管理器 <br/>
 */
public class HttpManager {


    private Handler mHandler;//进行ui回调 回调到主线程
    private Gson mGson;//解析json数据
    private static final String GET = "GET";
    private static final String POST = "POST";

    private static HttpManager instance;

    /**
     * 获取单实例
     *
     * @return
     */
    public static HttpManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造方法 初始化一些属性
     */
    private HttpManager() {
        // Every request of this manager parses through this one Gson instance from GsonUtil.
        mGson = GsonUtil.getGson();
        //保证不论在哪个线程发起请求 都在主线程进回调
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * @param url      请求地址
     * @param callback 请求结果回调
     */
    public void doGet(final String url, final ResultCallback<? extends Object> callback) {
        // The request runs on the ThreadManager pool; results reach the caller only through
        // mHandler, on the main thread.
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Builder defaults to POST, so GET must be set here explicitly.
                    conn = new Builder(url).setMethod(GET).build();
                    int responseCode = conn.getResponseCode();
                    // Only 200 counts as success; any other status, including other 2xx codes, is
                    // reported with the HTTP status as the error code.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        String result = StreamUtils.read(inputStream);
                        handleResponse(result, callback);
                        // Returning here skips the failure report below; the finally block still
                        // disconnects.
                        return;
                    }
                    failedResponse(new ApiException(responseCode, "请检查您的网络连接"), callback);
                } catch (IOException e) {
                    // Every IOException on this path is reported as code 986, whatever its cause.
                    failedResponse(new ApiException(986, "请检查您的网络连接"), callback);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });

    }

    /**
     * 根据请求方式发送请求
     *
     * @param url      请求地址
     * @param param    请求参数
     * @param callback 请求结果回调
     */
    public void doPost(String url, Map<String, String> param, ResultCallback<? extends Object> callback) {
        doPost(url, param, null, callback);
    }

    /**
     * Post请求参数头
     *
     * @param url_      请求的url
     * @param param_    post请求参数
     * @param header    请求头
     * @param callback_ 结果回调
     */
    public void doPost(final String url_, final Map<String, String> param_, final Map<String, String> header,
                       final ResultCallback<? extends Object> callback_) {
        ThreadManager.getInstance().get().execute(new Runnable() {//execute接受参数不能为空 否则抛出空指针异常
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // No setMethod call, so the Builder default POST is used.
                    conn = new Builder(url_).setHeaderMap(header).build();
                    //写入参数
                    writeParam(url_,conn.getOutputStream(), param_);
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        String result = StreamUtils.read(inputStream);
                        LogManager.e("response："+result);
                        handleResponse(result, callback_);
                        return;
                    }
                    failedResponse(new ApiException(responseCode, "请检查您的网络连接"), callback_);
                } catch (IOException e) {
                    failedResponse(new ApiException(986, "请检查您的网络连接"), callback_);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 异步请求 处理返回来的结果，判断返回的是字符串还是映射成实体对象
     *
     * @param result
     */
    private void handleResponse(String result, ResultCallback<? extends Object> callback) {
        // A String target skips the result-code check and JSON parsing; the raw body is delivered.
        if (callback.mType == String.class) {
            //mType对应的字节码是String.Class
            successResponse(result, callback);
        } else {
            if (callback.needVarifyResult()) {
                //需要检查有没有服务器返回的错误
                try {
                    final JSONObject obj = new JSONObject(result);
                    // If isSuccess throws, for example on a missing CodeID, the catch below
                    // reports it as a failure.
                    if (callback.isSuccess(obj)) {
                        successResponse(mGson.fromJson(result, callback.mType), callback);
                    } else {
                        //在这儿因该是服务器返回的错误信息  比如：用户名或密码错误
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Read on the main thread; if msg or CodeID is missing, the
                                    // exception is only printed and onError is never called.
                                    int serverCode = callback.getServerCode(obj);
                                    callback.onError(callback.getServerFailedMessage(obj), serverCode,
                                            new Exception("服务器错误"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object, or not of mType, is reported through the
                    // common failure path.
                    failedResponse(e, callback);
                }
            } else {
                // Without verification the body is mapped straight to mType.
                try {
                    successResponse(mGson.fromJson(result, callback.mType), callback);
                } catch (JsonParseException e) {
                    failedResponse(e, callback);
                }
            }
        }
    }

    /**
     * 把post参数写到输出流中
     *
     * @param map
     * @param outputStream
     * @throws IOException
     */
    private void writeParam(String url,OutputStream outputStream, Map<String, String> map) throws IOException {
        // A null or empty map writes no body; the request is still sent.
        if (map == null || map.size() <= 0) {
            return;
        }
        StringBuffer params = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Every entry is checked before anything is written, so a rejected map sends nothing.
            if (key == null) {
                throw new ApiException(983, "内部错误");
            }
            if (value == null) {
                throw new ApiException(983, "The value corresponding to key "+key+" is null in post parameter");
            }
            // Only values are URL-encoded; keys go out as they are. For example, {a=1, b=x y}
            // builds "a=1&b=x+y&".
            params.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
        }
        // Drops the trailing "&" left by the loop. The map is non-empty here, so the buffer is
        // never empty.
        params.delete(params.length() - 1, params.length());
        // getBytes uses the platform default charset; encoded values are plain ASCII, but keys are
        // not encoded.
        outputStream.write(params.toString().getBytes());
        LogManager.e("request:"+url+"?" +params.toString());
        outputStream.flush();
    }

    /**
     * 请求成功的回调，上面已经将不同的情况处理过了，这里只写请求成功的响应
     *
     * @param object
     * @param callback_
     */
    private void successResponse(final Object object, final ResultCallback callback_) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback_ != null) {
                    callback_.onSuccess(object);
                }
            }
        });
    }

    /**
     * 在这里统一转化异常
     *
     * @param exception
     * @param callback_
     */
    private void failedResponse(final Exception exception, final ResultCallback callback_) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback_ != null) {
                    // GlobalErrorInflater maps the exception to a code and message, and the code
                    // is appended to the message: code 404 gives a message ending in "-404".
                    ApiException error = GlobalErrorInflater.getError(exception);
                    callback_.onError(error.getMessage() + "-" + error.getCode(), error.getCode(), exception);
                }
            }
        });
    }

    /**
     * 上传文件客户端主动调用 这个方法 获得回调
     *
     * @param urlStr
     * @param params
     * @param fileKey
     * @param file
     * @param img
     * @param callback_
     */
    public void uploadSingleFile(String urlStr, Map<String, String> params, String fileKey, File file, boolean img,
                                 ResultCallback<? extends Object> callback_) {
        // This overload sends no caller headers.
        uploadSingleFile(urlStr, null, params, fileKey, file, img, callback_);
    }

    /**
     * 上传文件，不带post参数和请求头
     *
     * @param urlStr    请求地址
     * @param fileKey   上传文件参数
     * @param file      上传的文件
     * @param img       是否是图片
     * @param callback_ 结果回调
     */
    public void uploadSingleFile(String urlStr, String fileKey, File file, boolean img, ResultCallback<? extends Object> callback_) {
        // This overload sends neither post parameters nor caller headers.
        uploadSingleFile(urlStr, null, null, fileKey, file, img, callback_);
    }

    /**
     * 客户端主动调用上传文件
     *
     * @param urlStr        地址串
     * @param param         post请求参数
     * @param header        请求头
     * @param upFileKey     上传文件参数
     * @param file          上传的文件
     * @param img           是否是图片
     * @param resultCallback 结果回调
     */
    public void uploadSingleFile(final String urlStr, final Map<String, String> param,
                                 final Map<String, String> header, final String upFileKey,
                                 final File file, final boolean img,
                                 final ResultCallback<? extends Object> resultCallback) {

        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    //设置typeContent为       multipart/form-data    表示使用表单格式上传
                    //设置boundary 用来分割参数
                    conn = new Builder(urlStr).setHeaderMap(header)
                            .addHeader("Content-Type", "multipart/form-data;boundary=-").build();
                    //创建数据流 把上传数据写入服务器
                    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

                    //写入Post请求参数
                    writePostParam(param, "-", outputStream);
                    // 上传文件
                    writeFile(upFileKey, file, img, "-", outputStream);
                    // 写结束标记
                    outputStream.write(("-----" + "\r\n").getBytes());
                    // 将缓冲数据写入到流中
                    outputStream.flush();
                    // 关闭流
                    outputStream.close();

                    final int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        String result = StreamUtils.read(inputStream);
                        handleResponse(result, resultCallback);
                        return;
                    }
                    failedResponse(new ApiException(responseCode, "请检查您的网络连接"), resultCallback);
                } catch (IOException e) {
                    // Unlike GET and POST, the raw IOException is passed on, so
                    // GlobalErrorInflater picks the code.
                    failedResponse(e, resultCallback);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });

    }

    /**
     * 写入post参数
     *
     * @param param
     * @param boundary
     * @param outputStream
     */
    private void writePostParam(Map<String, String> param, String boundary, OutputStream outputStream) throws IOException {
        if (param == null || param.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {//添加Post请求参数
            String key = entry.getKey();
            String value = entry.getValue();
            // Each part is "---", CRLF, the disposition line, a blank line, then the value and
            // CRLF. A null value becomes the text "null", and values are not encoded.
            StringBuilder sb = new StringBuilder("Content-Disposition: form-data; ").append("name=\"" + key + "\"");
            String line = "--" + boundary + "\r\n" + sb.toString() + "\r\n\r\n" + value + "\r\n";
            outputStream.write(line.getBytes());
        }
    }

    /**
     * 写入文件的byte 对应的字符串
     *
     * @param fileKey
     * @param file
     * @param img
     * @param boundary
     * @param outputStream
     * @throws IOException
     */
    private void writeFile(String fileKey, File file, boolean img, String boundary, OutputStream outputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The per-part Content-Length is the file size in bytes.
        sb.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data;name=\"" + fileKey + "\";filename=\"" + file.getName() + "\"" + "\r\n")
                .append("Content-Type: " + (img ? "image/*\r\n" : "application/octet-stream\r\n"))
                .append("Content-Length: " + String.valueOf(file.length() + "\r\n\r\n"));
        //把对应的文件信息转成字节写入流中
        outputStream.write(sb.toString().getBytes());
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        int bytes = 0;
        byte[] bufferOut = new byte[1024];
        // Copies in 1024-byte chunks and flushes after each chunk; the loop stops when read
        // returns 0 or -1.
        while ((bytes = dis.read(bufferOut)) > 0) {
            outputStream.write(bufferOut, 0, bytes);
            outputStream.flush();
        }
        // Ends the file part before the caller writes the closing delimiter.
        outputStream.write("\r\n".getBytes());
        dis.close();
    }

    /**
     * Inner class: collects the URL, method and headers, and opens a configured but not yet
     * connected connection.
     */
    private class Builder {
        private URL mUrl;
        private Map<String, String> header;
        private String method;

        public Builder(String urlStr) {
            try {
                this.mUrl = new URL(urlStr);
            } catch (MalformedURLException e) {
                // An unparseable URL fails as code 987 before any connection is opened.
                throw new ApiException(987, e.getMessage());
            }
            this.method = "POST";//默认是Post请求
            //初始化map
            this.header = new HashMap<>();
            //初始化基本请求头
            initBaseHeader();
        }

        /**
         * 设置请求方式
         *
         * @param method
         * @return
         */
        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * 添加一些默认的请求头
         */
        private void initBaseHeader() {
            header.put("Accept", "*/*");
            header.put("Accept-Charset", "UTF-8"); //请求编码
            header.put("Charset", "UTF-8"); //返回编码
            header.put("Accept-Language", "zh-CN");
            header.put("User-Agent", "Android");
            // This default applies to plain POST bodies; multipart uploads replace it.
            header.put("Content-Type", "application/x-www-form-urlencoded");
        }

        /**
         * 添加请求头
         *
         * @param key
         * @param value
         * @return
         */
        public Builder addHeader(String key, String value) throws ApiException {
            // Null key or value is rejected with 983; the header map path uses 982.
            if (key == null || value == null) {
                throw new ApiException(983, "内部错误");
            }
            header.put(key, value);
            return this;
        }

        /**
         * 设置所有的请求头
         *
         * @param headerParams
         * @return
         */
        public Builder setHeaderMap(Map<String, String> headerParams) {
            // All entries are validated before putAll, so a bad map adds no headers. Matching keys
            // overwrite the defaults, and HashMap compares keys case-sensitively.
            if (headerParams == null || headerParams.size() <= 0) {
                return this;
            }
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key == null) {
                    throw new ApiException(982, "内部错误");
                }
                if (value == null) {
                    throw new ApiException(982, "The value corresponding to key "+key+" is null in header");
                }
            }
            header.putAll(headerParams);
            return this;
        }

        /**
         * 构建HttpURLConnection对象
         *
         * @return
         * @throws IOException
         */
        public HttpURLConnection build() throws IOException {
            final HttpURLConnection conn = getDefaultConnection();
            //设置请求头
            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    // Request properties must be set before the connection connects; build() never
                    // connects.
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return conn;
        }

        /**
         * 获取默认的HttpURLConnection对象，在这里添加了基本的一些东西
         *
         * @return HttpURLConnection   连接对象
         * @throws IOException
         */
        private HttpURLConnection getDefaultConnection() throws IOException {
            // openConnection does not connect; setup below is still allowed.
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(CONNECT_TIME);
            conn.setReadTimeout(READ_TIME);
            conn.setRequestMethod(method);//设置请求方式  比如get、post、put、delete
            // Output is enabled for every request but GET, which would otherwise be sent as POST.
            conn.setDoOutput(!GET.equals(method));
            conn.setDoInput(true);
            conn.setUseCaches(false);
            return conn;
        }

    }

    /**
     * 10 * 1000 ms, so connecting and each read may each wait up to 10 seconds.
     */
    private static final int CONNECT_TIME = 10 * 1000;

    private static final int READ_TIME = 10 * 1000;


}

package com.gardetec.tc.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.base.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class WXManager {

    private static volatile WXManager mInstance;

    private OkHttpManager httpManager;

    private static final int THUMB_SIZE = 150;

    private Context mContext = AppContext.getContext();

    private IWXAPI api;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The WeChat API object comes from the application, so it must be set up before this singleton
     * is first created.
     */
    private WXManager() {
        BaseApplication.getAppContext();
        api = BaseApplication.getWxApi();
        httpManager = OkHttpManager.getInstance();
    }

    public interface WXAccessTokenCallback {
        public void onSatrt();

        public void onSuccess(String token);

        public void onFailed(String errMsg);
    }

    public interface WXPayCallback {
        public void onSatrt();

        public void onSuccess(String orderNo);

        public void onFailed(String errMsg);
    }


    public static WXManager getInstance() {
        if (mInstance == null) {
            synchronized (WXManager.class) {
                if (mInstance == null) {
                    mInstance = new WXManager();
                }
            }
        }

        return mInstance;
    }


    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }


    /**
     * 获取外网IP地址
     *
     * @return String
     */
    public String GetNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        String ipLine = "";
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL("http://1212.ip138.com/ic.asp");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;

            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                // The response body is decoded as GB2312 text, not UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "gb2312"));
                StringBuffer strber = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null){
                    strber.append(line + "\n");
                }

                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("[");
                int end = strber.lastIndexOf("]");
                if (start < 0 || end <= start) {
                    handler.sendEmptyMessage(0);
                    return null;
                }
                line = strber.substring(start + 1, end);
                ipLine = line;
                Message message = handler.obtainMessage();
                message.obj = ipLine;
                message.what = 1;
                handler.sendMessage(message);

                return ipLine;
            } else
                handler.sendEmptyMessage(0);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return null;
    }


    /**
     * This only hands the authorization request to WeChat; no token comes back through this
     * method. onSatrt fires after sendReq. WeChat OAuth returns the state value unchanged with its
     * response, so the response can be matched to this request.
     */
    public void login(WXAccessTokenCallback callback) {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for access to the user's profile, not just the openid.
        req.scope = "snsapi_userinfo";
        req.state = "wechat";
        api.sendReq(req);
        callback.onSatrt();
    }
    public void doPay() {

    }

    public void doPay(Map<String,String> map) {

    }

}

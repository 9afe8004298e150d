/*
 * Asks a server whether the user may still use image recognition and reports the answer through
 * OnCheckListner. updateRecord posts a second request to record a use. Both requests send the same
 * four form fields built by getParamMap. isOnUpdating stays true while an update request is
 * outstanding, and check answers "busy" during that window.
 */
package com.gardetec.tc.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gardetec.tc.RespCode;
import com.gardetec.tc.bean.OcrAccessRecord;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.utils.NetUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片识别次数统计
 */
public class OCRLimiter {

    private Context mContext;

    private OkHttpManager manager;

    private OnCheckListner listener;

    /**
     * Relative path appended to the base host by check; updateUrl below is the one used by
     * updateRecord.
     */
    String url = "ask/ImgRecogCount.ashx";

    private String updateUrl = "ask/IsImgRecog.ashx";

    /**
     * Set when updateRecord sends its request and cleared by either its success or error callback.
     */
    private boolean isOnUpdating;

    private long userId;

    private int currentCount;

    private Disposable dis;

    private boolean isVip;

    private String msg;

    private OcrAccessRecord ocr;

    private String time;

    private StorageUser user;

    /**
     * A busy limiter refuses at once, without calling onStartCheck. Otherwise onStartCheck fires
     * and the result goes to unavilable or avilable. A missing CodeID or msg key throws
     * JSONException and is reported as "error" with the network code.
     */
    public void check(String username, String userId, String iden, String token, OnCheckListner callback) {
        if (isOnUpdating) {
            callback.unavilable("系统正忙", RespCode.RC_GL_ER_INNER);
            return;
        }
        callback.onStartCheck();
        if (NetUtil.isNetworkConnected(mContext)) {
            Map<String, String> paramMap = getParamMap(username, userId, iden, token);
            manager.doPost("https://api.sample-service.example/" + url, paramMap, new OkHttpManager.ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        String code = obj.getString("CodeID");
                        String errMsg = obj.getString("msg");
                        // The comparison is on the string, so only an exact "0" is accepted; "00"
                        // or a numeric 0 field read as text would still refuse.
                        if (String.valueOf(0).equals(code)) {
                            callback.avilable();
                        } else {
                            callback.unavilable(errMsg, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.unavilable("error", RespCode.RC_GL_ER_NET);
                    }

                }

                @Override
                public void onError(String message, int code, Exception e) {
                    // The transport error code is turned into a string to fit the respCode
                    // parameter.
                    callback.unavilable(message, code + "");
                }
            });
        } else {
            // onStartCheck has already fired here, so listeners get a start followed by this
            // refusal.
            callback.unavilable("网络连接不可用", RespCode.RC_GL_ER_NET);
        }
    }

    @NonNull
    private Map<String, String> getParamMap(String username, String userId, String iden, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("userid", userId);
        map.put("iden", iden);
        map.put("token", token);
        return map;
    }

    public OCRLimiter(Context context) {
        this.mContext = context;
        manager = OkHttpManager.getInstance();
    }

    /**
     * The response body is ignored; either callback only clears the busy flag.
     */
    public void updateRecord(String username, String userId, String iden, String token) {
        isOnUpdating = true;
        Map<String, String> paramMap = getParamMap(username, userId, iden, token);
        manager.doPost("https://api.sample-service.example/" + updateUrl, paramMap, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                isOnUpdating = false;
            }

            @Override
            public void onError(String message, int code, Exception e) {
                // 不做特殊处理
                isOnUpdating = false;
            }
        });
    }

    /**
     * 设置检查回调
     *
     * @param callback
     */
    public void setOnShareClickListener(OnCheckListner callback) {
        this.listener = callback;
    }


    /**
     * 请求回调
     */
    public interface OnCheckListner {

        void onStartCheck();

        void avilable();

        /**
         * respCode is a string so that server CodeID values and RespCode constants share one
         * parameter.
         */
        void unavilable(String msg, String respCode);
    }


}

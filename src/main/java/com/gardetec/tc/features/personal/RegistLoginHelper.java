/*
 * Sends a registration or login request with caller-built parameters, then turns the returned user
 * into stored login state. The caller must call setReqParam before start, and may call setUrl to
 * change the endpoint. On success it saves an encrypted StorageUser, posts login_success,
 * optionally opens PersonalInfoActivity, and then calls the Callback.
 */
package com.gardetec.tc.features.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardetec.tc.UserHelper;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.DataUser;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.bean.user.User;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.utils.NativeClass;

import java.util.Map;

/**
 * 注册登录辅助类
 */
public class RegistLoginHelper {
    private Context context;
    private OkHttpManager manager;
    private Map<String, String> param;
    private String pwd;
    private String url;
    /**
     * When true, a successful request opens PersonalInfoActivity before the callback runs.
     */
    private boolean needJump;

    public RegistLoginHelper(Context context, String url) {
        this(context, url, true);
    }

    public RegistLoginHelper(Context context, String url, boolean needJump) {
        this.context = context;
        manager = OkHttpManager.getInstance();
        this.url = url;
        this.needJump = needJump;
    }

    /**
     * 设置请求参数
     *
     * @param param
     */
    public void setReqParam(Map<String, String> param) {
        this.param = param;
        // The password is taken from the pass entry as sent, so it is stored in whatever form the
        // caller hashed it.
        pwd = param.get("pass");
        // An empty or missing pass aborts with a RuntimeException before any request.
        if (TextUtils.isEmpty(pwd)) throw new RuntimeException("没有密码");
    }

    /**
     * 重新定义url路径
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 开始注册或登录
     *
     * @param callback
     */
    public void start(Callback callback) {
        // Without parameters the call returns silently, and no callback method runs.
        if (param == null) return;
        callback.onStart();
        manager.doPost("https://api.service.example/" + url, param, new OkHttpManager.ResultCallback<BaseResp<DataUser>>() {
            @Override
            public void onSuccess(BaseResp<DataUser> response) {
                // Success reads response.data.user directly.
                User user = response.data.user;
                nextOperate(user, callback);
            }

            @Override
            public void onError(String erroMsg, int errorCode, Exception e) {
                callback.onFailed(erroMsg, errorCode, e);
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }

        });
    }

    /**
     * 登录或注册成功后续处理
     *
     * @param user
     * @param callback
     */
    private void nextOperate(User user, Callback callback) {
        StorageUser su = new StorageUser();
        su.setUserid(user.userid);
        su.setNichen(user.nichen);
        //考试会员标志
        String istk = user.isExamMember == 1 ? "yes" + user.userid : "no";
        String s = NativeClass.aesEncrypt(context, istk);
        su.setPs2(s);
        //会员标志
        String isnom = user.ismember == 1 ? "yes" + user.userid : "no";
        su.setPs1(NativeClass.aesEncrypt(context, isnom));
        //提问时间
        su.setPs2O(NativeClass.aesEncrypt(context, user.ask_time + ""));
        //设置考试时间
        su.setExam_time(NativeClass.aesEncrypt(context, user.exam_time + ""));

        su.setUsername(user.username);
        // Keeps the password from setReqParam next to the server token.
        su.setPwd(pwd);
        su.setToken(user.token);
        su.isTGUser = user.isTGUser;
        //标志已登录
        UserHelper.getInstance(context).markLoginSuccess(su);
        //发送登录成功通知
        ((BaseActivity) context).rxPost("login_success", "");
        if (needJump) jump2Info();
        // The callback runs last, after login is marked and any jump has started.
        if (callback != null) callback.onSuccess(su);
    }

    private void jump2Info() {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    public interface Callback {
        void onStart();

        void onSuccess(StorageUser user);

        void onFailed(String erroMsg, int errorCode, Exception exception);
    }
}

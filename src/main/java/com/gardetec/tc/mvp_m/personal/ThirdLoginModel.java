/*
 * Runs a social-account login and then asks the app server whether that account is already linked.
 * loginByThird maps logType to a platform and starts the UMManager login; LoginCallback receives
 * the platform response, keeps it in thirdLoginReturnObj and passes its id and access token to
 * checkIfBind. checkIfBind posts a signed request to the OAuth login endpoint. On success,
 * nextOperate stores the user and finishes the activity; on error code 106, jump2Bind opens
 * BindInfoActivity with the saved response. The logType and thirdLoginReturnObj fields carry state
 * from the platform callback to the HTTP callbacks, so they must be set before checkIfBind runs.
 */
package com.gardetec.tc.mvp_m.personal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardetec.tc.UserHelper;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.UMQQResp;
import com.gardetec.tc.bean.resp.UMSINAResp;
import com.gardetec.tc.bean.resp.UMWXResp;
import com.gardetec.tc.bean.user.DataThirdLoginUser;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.bean.user.ThirdLoginUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.personal.BindInfoActivity;
import com.gardetec.tc.manager.UMManager;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.NativeClass;

import java.io.Serializable;
import java.util.Map;

public class ThirdLoginModel {

    UMManager umManager = UMManager.getInstance();
    OkHttpManager okManager = OkHttpManager.getInstance();

    Activity mContext;

    /**
     * Extras of the Intent that opened mContext; may be null, and are either read for
     * "success_target" or forwarded to the bind screen.
     */
    Bundle loginSuccessTarget;

    public ThirdLoginModel(Activity mContext) {
        this.mContext = mContext;
        // Read once in the constructor, so later changes to the Activity's intent are not seen.
        loginSuccessTarget = mContext.getIntent().getExtras();
    }

    /**
     * Set by loginByThird and read by the HTTP error handler when it calls jump2Bind.
     */
    int logType;
    /**
     * Platform response saved by LoginCallback.onComplete before checkIfBind, so jump2Bind can
     * forward it as the "item" extra.
     */
    Serializable thirdLoginReturnObj;

    /**
     * 第三方登录
     *
     * @param logType 1微博 2qq 4微信
     */
    public void loginByThird(int logType, final ThirdLoginCallback callback) {
        this.logType = logType;
        // Values other than 1, 2 and 4 keep QQ as the platform.
        SHARE_MEDIA mMedia = SHARE_MEDIA.QQ;
        if (logType == 2) {
            mMedia = SHARE_MEDIA.QQ;
        } else if (logType == 4) {
            mMedia = SHARE_MEDIA.WEIXIN;
        } else if (logType == 1) {
            mMedia = SHARE_MEDIA.SINA;
        }
        // Fired before the platform login starts; the remaining progress callbacks come from
        // LoginCallback and checkIfBind.
        callback.onStart();
        umManager.Login(mContext, mMedia, new LoginCallback(logType, callback));
    }

    private void checkIfBind(int thirdType, String openid, String access_token,
                             final ThirdLoginCallback callback) {
        // Blank or null values become "" so both the posted fields and the signature inputs are
        // non-null strings.
        if (TextUtils.isEmpty(openid)) openid = "";
        if (TextUtils.isEmpty(access_token)) access_token = "";

        ParamGenerator generator = new ParamGenerator();
        Map<String, String> suffixParam = generator.genTemplateParam();

        // The "iden" value from the template params is also fed into the signature below.
        String iden = suffixParam.get("iden");
        String thirdTypeStr = String.valueOf(thirdType);

        suffixParam.put("tryout", "1");
        suffixParam.put("thirdtype", thirdTypeStr);
        suffixParam.put("openid", openid);
        suffixParam.put("access_token", access_token);
        // The signature covers thirdtype, openid, access_token and iden, so it must be computed
        // from the same strings that are put into the map.
        String token = AppUtils.getParamSign(mContext,
                thirdTypeStr, openid, access_token, iden);
        suffixParam.put("token", token);

        String url = "https://api.sample-host.example/" + "user/OAuthLogin.ashx";
        // Reported just before the bind-check request is posted.
        callback.onCheckBind();
        okManager.doPost(url, suffixParam,
                new OkHttpManager.ResultCallback<BaseResp<DataThirdLoginUser>>() {
                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }

                    @Override
                    public void onError(String msg, int errorCode, Exception e) {
                        // 106: third-party account not yet bound
                        if (106 == errorCode) {
                            jump2Bind(logType, thirdLoginReturnObj);
                        } else {
                            callback.onError(msg, e);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResp<DataThirdLoginUser> data) {
                        // Assumes a successful response carries data.data.user.
                        ThirdLoginUser user = data.data.user;
                        // nextOperate finishes the Activity before onCheckComplete is reported.
                        nextOperate(user);
                        callback.onCheckComplete();
                    }
                });
    }

    /**
     * Saves the login state, then may start the "success_target" component and always finishes
     * mContext.
     */
    private synchronized void nextOperate(ThirdLoginUser user) {
        StorageUser storageUser = new StorageUser();
        storageUser.setUserid(user.userid);

        // Example: isExamMember 1 with userid 42 gives "yes42", and any other value gives "no";
        // the string is encrypted before it is stored.
        String ps2 = user.isExamMember == 1 ? "yes" + user.userid : "no";
        String ps1 = user.ismember == 1 ? "yes" + user.userid : "no";
        storageUser.setPs2(NativeClass.aesEncrypt(mContext, ps2));

        storageUser.setPs1(NativeClass.aesEncrypt(mContext, ps1));
        // The numeric times are turned into strings with + "" so they can be encrypted.
        storageUser.setPs2O(NativeClass.aesEncrypt(mContext, user.ask_time + ""));
        storageUser.setExam_time(NativeClass.aesEncrypt(mContext, user.exam_time + ""));
        storageUser.setUsername(user.username);
        storageUser.setPwd(user.userpwd);
        storageUser.setToken(user.token);
        // Called only after every StorageUser field has been filled.
        UserHelper.getInstance(mContext).markLoginSuccess(storageUser);

        // A follow-up screen starts only when the extras exist and hold a ComponentName under
        // "success_target".
        if (null != loginSuccessTarget) {
            ComponentName name = loginSuccessTarget.getParcelable("success_target");
            if (name != null) {
                Intent intent = new Intent();
                intent.setComponent(name);
                mContext.startActivity(intent);
            }
        }
        mContext.finish();
    }

    /**
     * Opens BindInfoActivity with the platform type and response, then finishes the current
     * screen.
     */
    private void jump2Bind(int logType, Serializable obj) {
        Intent intent = new Intent(mContext, BindInfoActivity.class);
        intent.putExtra("third_type", logType);
        intent.putExtra("item", obj);
        if (null != loginSuccessTarget) {
            // Added after the two putExtra calls, so any "third_type" or "item" key in the
            // original extras replaces them.
            intent.putExtras(loginSuccessTarget);
        }
        mContext.startActivity(intent);
        mContext.finish();
    }

    /**
     * Receives the UMManager login result and routes each platform's response to checkIfBind with
     * that platform's id and token.
     */
    private class LoginCallback extends UMManager.UMResultCallback {
        int logType;
        ThirdLoginCallback callback;

        public LoginCallback(int logType, ThirdLoginCallback callback) {
            this.logType = logType;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object platform) {
            // A null response triggers no callback at all.
            if (platform != null) {
                switch (logType) {
                    case 4://微信
                        this.logType = 4;
                        // The cast assumes that the response class matches the logType this
                        // callback was created with.
                        UMWXResp umwxResp = (UMWXResp) platform;
                        thirdLoginReturnObj = umwxResp;
                        checkIfBind(4, umwxResp.getOpenid(), umwxResp.getAccess_token(), callback);
                        break;
                    case 1://微博
                        this.logType = 1;
                        UMSINAResp umSinaResp = (UMSINAResp) platform;
                        thirdLoginReturnObj = umSinaResp;
                        // For Weibo and QQ, the uid is sent as the openid.
                        checkIfBind(1, umSinaResp.getUid(), umSinaResp.getAccess_token(), callback);
                        break;
                    case 2://QQ
                        this.logType = 2;
                        UMQQResp umQQResp = (UMQQResp) platform;
                        thirdLoginReturnObj = umQQResp;
                        checkIfBind(2, umQQResp.getUid(), umQQResp.getAccess_token(), callback);
                        break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            callback.onError("发生错误", e);

        }

        /**
         * A cancelled login does nothing here, so the caller gets onStart without a later
         * callback.
         */
        @Override
        public void onCancel(String platform) {

        }

        @Override
        public void onStart() {

        }
    }

    /**
     * Progress reported in order: onStart, then onCheckBind, then onCheckComplete or onError.
     */
    public interface ThirdLoginCallback {

        void onStart();

        void onCheckBind();

        void onError(String msg, Throwable e);

        void onCheckComplete();
    }
}

/*
 * Application subclass. At start-up it installs the default event bus with its subscriber index,
 * turns on crash catching with an upload address, and registers the WeChat API object kept in a
 * static field. It also exposes the signed-in user through UserHelper and starts the OCR
 * access-token request, which calls back only on success.
 */
package com.gardetec.tc.base;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.gardetec.tc.Constant;
import com.gardetec.tc.UserHelper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.manager.net.HostRedirectInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusTestsIndex;

/**
 * 应用入口：配置、事件总线、当前用户
 */
public class BaseApplication extends AppContext {

    /** 微信开放平台的 AppID（本工程未附带） */
    public static final String WX_APP_ID = "";

    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // installDefaultEventBus has to run before any EventBus.getDefault() call, so it comes
        // first in onCreate. The index lets the bus find @Subscribe methods without reflection.
        EventBus.builder().addIndex(new EventBusTestsIndex()).installDefaultEventBus();

        AppConfig config = new AppConfig(this);
        config.setCatchException(true);
        config.setUploadAddress(HostRedirectInterceptor.redirect("http://api.exam-service.example/crash/upload"));
        setAppConfig(config);

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static BaseApplication getAppContext() {
        return (BaseApplication) context;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static String getFileProviderName() {
        return Constant.getFileProviderName();
    }

    public UserHelper getUserHelper() {
        return UserHelper.getInstance(this);
    }

    /**
     * @return 当前登录用户，未登录为 null
     */
    public StorageUser getUser_2() {
        // Reads the database on every call, so the result reflects the latest login or log-off.
        return getUserHelper().getUser();
    }

    public void updateUser(StorageUser user) {
        getUserHelper().updateUser(user);
    }

    /**
     * 初始化文字识别的 AccessToken，成功后回调
     */
    public void initAccessToken(AccessTokenCallback callback) {
        // Only a successful token triggers callback.onSuccess, and the token itself is not passed
        // on.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                callback.onSuccess();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, this);
    }

    public interface AccessTokenCallback {
        void onSuccess();
    }
}

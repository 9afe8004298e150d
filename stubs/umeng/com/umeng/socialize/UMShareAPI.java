// Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize): third-party sign-in answered on this machine, no network call.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 授权和取资料都在调用线程上立即回调 onStart、onComplete。
 * 给出的身份由平台名而来，同一平台每次相同，例如 QQ：uid = "uid_qq"，openid = "openid_qq"，access_token = "token_qq"。
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * Ignores the activity and answers at once; onError and onCancel are never called.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, identity(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, identity(platform));
    }

    /**
     * Does nothing here, while the real SDK takes the platform app's reply through this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** 各平台资料里 UMManager 读的键（微信 openid/screenname，QQ openid/uid，微博 id/uid/screen_name/avatar_hd/accessToken） */
    private static Map<String, String> identity(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> map = new HashMap<>();
        map.put("uid", "uid_" + name);
        map.put("id", "uid_" + name);
        map.put("openid", "openid_" + name);
        map.put("access_token", "token_" + name);
        map.put("accessToken", "token_" + name);
        map.put("screenname", name + "_user");
        map.put("screen_name", name + "_user");
        map.put("profile_image_url", "http://127.0.0.1/avatar/" + name + ".png");
        map.put("avatar_hd", "http://127.0.0.1/avatar/" + name + ".png");
        map.put("gender", "男");
        map.put("country", "");
        map.put("province", "");
        map.put("city", "");
        return map;
    }
}

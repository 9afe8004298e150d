/*
 * Wraps the UMeng social SDK to share text, images, music, video and web links to a chosen
 * platform, and to log in with WeChat, QQ or Sina Weibo accounts. Each share method builds the
 * matching media object and converts the thumbnail from whatever image type the caller passed. It
 * then hands the media to a ShareAction along with the caller's listener. Login chains an
 * authorization round and a user-info round, then turns the returned key-value map into a
 * platform-specific response bean for a UMResultCallback.
 */
package com.gardetec.tc.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.resp.UMQQResp;
import com.gardetec.tc.bean.resp.UMSINAResp;
import com.gardetec.tc.bean.resp.UMWXResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

/**
 * 描述：第三方分享，登录管理类
 */
public class UMManager {
    /**
     * The only state the class holds, so each method works only from its arguments.
     */
    private static UMManager mInstance;

    private UMManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from creating two.
     */
    public static UMManager getInstance() {
        if (mInstance == null) {
            synchronized (UMManager.class) {
                if (mInstance == null) {
                    mInstance = new UMManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 分享文本
     *
     * @param context
     * @param platform 分享平台
     * @param text     文本内容
     * @param callback 分享回调
     */
    public void shareText(Activity context, SHARE_MEDIA platform, String text, UMShareListener callback) {
        // Nothing is returned; the caller learns the outcome only through callback.
        new ShareAction(context).setPlatform(platform)
                .withText(text)
                .setCallback(callback)
                .share();
    }

    /**
     * 分享图片
     *
     * @param context
     * @param platform 分享平台
     * @param image    image 可为Bitmap与String(文件路径或者url地址,相对路径),Integer(资源文件，如R.drawable.ic_launcher)，byte[]
     * @param callback 分享回调
     */
    public void shareImage(Activity context, SHARE_MEDIA platform, Object image, String title, UMShareListener callback) {
        // A null image shares nothing and never invokes the callback.
        if (image != null) {
            UMImage thumb = null;
            // These ifs are independent, but an object matches at most one type, so thumb comes
            // from a String path or URL, a File, an Integer resource id, a Bitmap or a byte array;
            // any other type leaves it null.
            if (image instanceof String) {
                thumb = new UMImage(context, (String) image);
            }

            if (image instanceof File) {
                thumb = new UMImage(context, (File) image);
            }

            if (image instanceof Integer) {
                thumb = new UMImage(context, (Integer) image);
            }

            if (image instanceof Bitmap) {
                thumb = new UMImage(context, (Bitmap) image);
            }

            if (image instanceof byte[]) {
                thumb = new UMImage(context, (byte[]) image);
            }

            new ShareAction(context).setPlatform(platform)
                    .withMedia(thumb)
                    .setCallback(callback)
                    .share();
        }
    }

    /**
     * 分享音乐
     *
     * @param context
     * @param platform    分享平台
     * @param musicUrl    分享的链接地址
     * @param thumb       分享消息缩略图 image 可为Bitmap与String(文件路径或者url地址,相对路径),Integer(资源文件，如R.drawable.ic_launcher)，byte[]
     * @param title       分享项目标题
     * @param description 分享项目描述
     * @param callback    分享回调
     */
    public void shareMusic(Activity context, SHARE_MEDIA platform, String musicUrl, Object thumb, String title, String description, UMShareListener callback) {
        UMusic music = new UMusic(musicUrl);
        music.setTitle(title);

        // Unlike shareImage this is an else-if chain, and a null or unsupported thumb leaves the
        // music with no thumbnail set.
        if (thumb instanceof String) {
            music.setThumb(new UMImage(context, (String) thumb));
        } else if (thumb instanceof File) {
            music.setThumb(new UMImage(context, (File) thumb));
        } else if (thumb instanceof Integer) {
            music.setThumb(new UMImage(context, (Integer) thumb));
        } else if (thumb instanceof Bitmap) {
            music.setThumb(new UMImage(context, (Bitmap) thumb));
        } else if (thumb instanceof byte[]) {
            music.setThumb(new UMImage(context, (byte[]) thumb));
        }
        music.setDescription(description);

        new ShareAction(context).setPlatform(platform)
                .withMedia(music)
                .setCallback(callback)
                .share();
    }

    /**
     * 分享视频
     *
     * @param context
     * @param videoUrl 视频地址
     * @param thumb    分享消息缩略图 image 可为Bitmap与String(文件路径或者url地址,相对路径),Integer(资源文件，如R.drawable.ic_launcher)，byte[]
     * @param title    分享项目标题
     * @param callback 分享回调
     */
    public void shareVideo(Activity context, SHARE_MEDIA platform, String videoUrl, Object thumb, String title, UMShareListener callback) {
        // The video object carries the title and whichever thumbnail the chain below builds.
        UMVideo video = new UMVideo(videoUrl);
        video.setTitle(title);

        if (thumb instanceof String) {
            video.setThumb(new UMImage(context, (String) thumb));
        } else if (thumb instanceof File) {
            video.setThumb(new UMImage(context, (File) thumb));
        } else if (thumb instanceof Integer) {
            video.setThumb(new UMImage(context, (Integer) thumb));
        } else if (thumb instanceof Bitmap) {
            video.setThumb(new UMImage(context, (Bitmap) thumb));
        } else if (thumb instanceof byte[]) {
            video.setThumb(new UMImage(context, (byte[]) thumb));
        }

        video.setDescription(videoUrl);

        new ShareAction(context).setPlatform(platform)
                .withMedia(video)
                .setCallback(callback)
                .share();
    }

    /**
     * 分享链接
     *
     * @param context
     * @param platform    分享平台
     * @param targetUrl   url为目标链接
     * @param title       title为网页标题
     * @param description description为链接描述
     * @param callback    分享回调
     */
    public void shareLink(Activity context, SHARE_MEDIA platform, String targetUrl, String title, String description, UMShareListener callback) {
        // Link shares always use the app launcher icon as the thumbnail, whatever page the link
        // points to.
        UMImage image = new UMImage(context, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(description);
        new ShareAction(context).setPlatform(platform)
                .withMedia(web)
                .setCallback(callback)
                .share();
    }

    /**
     * Receives login progress: onStart when authorization begins, then onComplete with the
     * platform's response bean, onError or onCancel.
     */
    public abstract static class UMResultCallback<T> {
        /**
         * 开始登陆注册
         */
        public abstract void onStart();

        /**
         * 成功，T bean对象
         *
         * @param result
         */
        public abstract void onComplete(T result);

        /**
         * 失败
         */
        public abstract void onError(Throwable err);

        /**
         * 取消
         */
        public abstract void onCancel(String msg);
    }

    /**
     * Runs in two rounds: doOauthVerify authorizes the account, and only on its success is
     * getPlatformInfo asked for the user's profile. Errors and cancels from either round go to the
     * same callback methods, and the cancel message is always the same. The raw callback type lets
     * onComplete take whichever bean the platform produces.
     */
    public void Login(final Activity mContext, final SHARE_MEDIA type, final UMResultCallback callback) {
        final UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        mShareAPI.doOauthVerify(mContext, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                callback.onStart();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                mShareAPI.getPlatformInfo(mContext, type, new UMAuthListener() {
                    // Left empty, so the caller gets onStart only once, from the authorization
                    // round.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // Converts the map by platform: WEIXIN gives UMWXResp, QQ gives UMQQResp
                        // and SINA gives UMSINAResp; for any other platform the callback gets no
                        // completion call.
                        if (type == SHARE_MEDIA.WEIXIN) {
                            callback.onComplete(buildWxResp(map));
                        } else if (type == SHARE_MEDIA.QQ) {
                            callback.onComplete(buildQQResp(map));
                        } else if (type == SHARE_MEDIA.SINA) {
                            callback.onComplete(buildWBResp(map));
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        callback.onError(throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        callback.onCancel("登录取消");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                callback.onCancel("登录取消");
            }
        });
    }


    /**
     * Reads the Weibo profile map: the avatar_hd entry becomes the profile image URL and
     * accessToken becomes the token, while keys absent from the map leave their fields null.
     */
    private UMSINAResp buildWBResp(Map<String, String> data) {
        UMSINAResp resp = new UMSINAResp();
        resp.setId(data.get("id"));
        resp.setScreen_name(data.get("screen_name"));
        resp.setProfile_image_url(data.get("avatar_hd"));
        resp.setUid(data.get("uid"));
        resp.setAccess_token(data.get("accessToken"));
        return resp;
    }

    /**
     * A null map returns an empty bean rather than failing; otherwise openid, uid, access_token
     * and profile_image_url are copied across.
     */
    private UMQQResp buildQQResp(Map<String, String> data) {
        UMQQResp bean = new UMQQResp();
        if (data != null) {
            String openid = data.get("openid");
            String uid = data.get("uid");
            String access_token = data.get("access_token");
            String image_url = data.get("profile_image_url");
            bean.setProfile_image_url(image_url);
            bean.setOpenid(openid);
            bean.setUid(uid);
            bean.setAccess_token(access_token);
        }
        return bean;
    }

    /**
     * As with QQ, a null map gives an empty bean; each builder reads its own key names, such as
     * screenname here against screen_name for Weibo.
     */
    private UMWXResp buildWxResp(Map<String, String> data) {
        UMWXResp bean = new UMWXResp();
        if (data != null) {
            String screenname = data.get("screenname");
            String openid = data.get("openid");
            String country = data.get("country");
            String profile_image_url = data.get("profile_image_url");
            String gender = data.get("gender");
            String city = data.get("city");
            String province = data.get("province");
            String access_token = data.get("access_token");
            bean.setScreenname(screenname);
            bean.setAccess_token(access_token);
            bean.setCity(city);
            bean.setCountry(country);
            bean.setGender(gender);
            bean.setProvince(province);
            bean.setOpenid(openid);
            bean.setProfile_image_url(profile_image_url);
        }
        return bean;
    }

}

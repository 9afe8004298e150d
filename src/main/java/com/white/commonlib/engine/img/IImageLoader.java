package com.white.commonlib.engine.img;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.io.File;

/**
 * Loader abstraction. The display methods put the result into a view, and the decode methods hand
 * a Bitmap to a callback.
 */
public interface IImageLoader {

    /**
     * 初始化
     */
    void init();

    /**
     * 加载uri对应的数据，并将结果放到imageView；
     * @param loadingId 加载中的图片
     * @param errorId 错误图片
     */
    void displayImage(@NonNull String uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId);

    /**
     * 加载uri对应的数据，并将结果放到imageView；
     * @param loadingId 加载中的图片
     * @param errorId 错误图片
     */
    void displayImage(@NonNull File uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId);

    /**
     * 加载uri对应的数据，并将结果放到imageView；
     * @param loadingId 加载中的图片
     * @param errorId 错误图片
     */
    void displayImage(@NonNull byte[] uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId);

    /**
     * 根据url获取Bitmap，并通过回调返回；
     * @param uri 图片地址
     * @param reqHeight 期望的高度
     * @param reqWidth 期望的宽度
     * @param callback 回调
     */
    void decodeImage(@NonNull String uri, int reqHeight, int reqWidth,boolean cacheOnDisk, OnDecodeResultCallback callback);

    /**
     * Same as above without a size hint, so the bitmap size is left to the implementation.
     */
    void decodeImage(@NonNull String uri, boolean cacheOnDisk, OnDecodeResultCallback callback);

    /**
     * Receives decode results: onComlete gets the bitmap, onFailed a message.
     */
    interface OnDecodeResultCallback {
        void onComlete(Bitmap bitmap);

        void onFailed(String info);
    }
}

package com.white.commonlib.engine.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.white.commonlib.R;

import java.io.File;

/**
 * Glide-backed loader. Requests start from mContext, so their lifetime follows that context.
 */
public class DefaultImageLoader implements IImageLoader {

    protected Context mContext;

    public DefaultImageLoader(Context context) {
        this.mContext = context;
    }

    @Override
    public void init() {
    }

    @Override
    public void displayImage(@NonNull String uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId) {
        // errorId is shown when the load fails, and Glide decides what goes to the disk cache
        // (AUTOMATIC).
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorId)
                .placeholder(loadingId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(mContext).load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void displayImage(@NonNull File uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(mContext).load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void displayImage(@NonNull byte[] uri, @NonNull ImageView imageView, @DrawableRes int loadingId, @DrawableRes int errorId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(mContext).load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Uses default_adv as both placeholder and error image. With cacheInFile false, nothing is
     * read from or written to the disk cache.
     */
    public void showImg(String url, ImageView img, boolean cacheInFile) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.default_adv)
                .placeholder(R.drawable.default_adv)
                .diskCacheStrategy(cacheInFile ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);

        // Strings starting with "file:" are loaded as a File built from the URI's path; anything
        // else goes to Glide as a string.
        if (url.startsWith("file:")) {
            Glide.with(mContext).load(new File(Uri.parse(url).getPath()))
                    .apply(requestOptions)
                    .into(img);
        } else {
            Glide.with(mContext).load(url)
                    .apply(requestOptions)
                    .into(img);
        }
    }

    /**
     * Same file/string split as above, but with automatic disk caching.
     */
    public void showImg(String url, ImageView img) {
        if (url.startsWith("file:")) {
            displayImage(new File(url),img, R.drawable.default_adv, R.drawable.default_adv);
        } else {
            displayImage(url,img, R.drawable.default_adv, R.drawable.default_adv);
        }
    }

    @Override
    public void decodeImage(@NonNull String uri, int reqHeight, int reqWidth, boolean cacheOnDisk, OnDecodeResultCallback callback) {
        //高级加载
        RequestOptions requestOptions = new RequestOptions();
        // Glide's override takes width first, so reqHeight 200 with reqWidth 100 asks for a
        // 100x200 bitmap.
        requestOptions
                .override(reqWidth, reqHeight)
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Reached only when Glide delivers a bitmap.
                        callback.onComlete(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onFailed(uri);
                    }
                });
    }

    /**
     * With no override, the target's default size applies, so the bitmap is decoded at its
     * original size.
     */
    @Override
    public void decodeImage(@NonNull String uri, boolean cacheOnDisk, OnDecodeResultCallback callback) {
        //高级加载
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        callback.onComlete(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onFailed(uri);
                    }
                });
    }

}

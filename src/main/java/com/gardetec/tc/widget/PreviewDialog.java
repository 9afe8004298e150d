/*
 * Dialog showing one image that fills the width and keeps its aspect ratio; a tap on the image
 * closes it.
 */
package com.gardetec.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.white.commonlib.engine.img.DefaultImageLoader;

/**
 * 题目图片大图预览，点击关闭
 */
public class PreviewDialog extends Dialog {

    private ImageView img;

    public PreviewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        img = new ImageView(context);
        img.setAdjustViewBounds(true);
        img.setOnClickListener(v -> dismiss());
        // The content is built in the constructor, so setImgUrl can be called before show().
        setContentView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImgUrl(String url) {
        // A new loader is created on every call; the image arrives in img asynchronously or
        // synchronously depending on the loader.
        new DefaultImageLoader(getContext()).showImg(url, img);
    }
}

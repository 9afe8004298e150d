/*
 * Generic base for supplying banner images: subclasses bind each list item to an ImageView and tag
 * it, while the base holds the list and looks items up by position. The click and blurred-bitmap
 * callbacks do nothing unless overridden.
 */
package com.evvolin;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import java.util.List;

public abstract class BannerAdapter<T> {

    private List<T> mDataList;


    List<T> getDataList() {
        return mDataList;
    }

    public BannerAdapter(List<T> mDataList) {
        this.mDataList = mDataList;
    }




    public void setImageViewSource(ImageView imageView, int position) {

        // The position must lie from 0 to size minus one, or List.get throws
        // IndexOutOfBoundsException.
        bindImage(imageView,mDataList.get(position));

    }

    public void onItemClicked(Object object, int position) {

    }

    public void onBlurImgComing(Bitmap bitmap) {

    }

    public List<T> getmDataList() {
        return mDataList;
    }

    /**
     * 给内部的View绑定数据
     */
    public abstract void bindImage(ImageView imageView, T data);

    /**
     * 给View绑定id，用此方式来区分不同的view
     */
    public abstract void bindViewTag(ImageView viewsTag, T data);

    /**
     * 用来标识view的资源id, {@link BannerAdapter#bindViewTag(ImageView, Object)}
     */
    @IdRes
    public abstract int getTagId();

}

/*
 * Builds a clickable settings row: a vertically centered TextView on the left, optionally with a
 * left icon, and an optional icon pinned to the right edge. initAttrs reads the custom attributes
 * first, then the platform textSize, textColor, padding and text attributes. initContent then uses
 * those fields to apply padding and background and to add the children.
 */
package com.white.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.white.commonlib.R;

/**
 * <dl>
 * <dd>描述：设置界面的单项，左侧为文字（可带左侧图标），右侧为可选图标</dd>
 * </dl>
 */

public class SettingItem extends RelativeLayout {

    private Context mContext;
    private String text;
    @DrawableRes
    private int background, itemLeftIcon, itemRightIcon;


    /**
     * The order of this array fixes the indices used in initAttrs: 0 textSize, 1 textColor, 2
     * padding, 3 text.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.padding,
            android.R.attr.text
    };

    /**
     * Pixel defaults, used when the matching attribute is absent.
     */
    private int gloablePadding = 30;
    private int drawablePadding = 20;
    private int textSize = 30;
    private int textColor = 0xff989898;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        initAttrs(attrs);
        initContent();
    }

    public SettingItem(Context context) {
        this(context, null);
    }


    private void initAttrs(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // With COMPLEX_UNIT_PX, applyDimension returns its input, so these lines keep the defaults
        // as pixel values.
        gloablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, gloablePadding, dm);
        drawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, drawablePadding, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, dm);
        drawablePadding = a.getDimensionPixelSize(R.styleable.SettingItem_drawablePadding, drawablePadding);
        // 0 means no resource. createTextView, initContent and createMoreImage each skip their
        // part when the id is 0.
        itemLeftIcon = a.getResourceId(R.styleable.SettingItem_itemLeftIcon, 0);
        itemRightIcon = a.getResourceId(R.styleable.SettingItem_itemRightIcon, 0);
        background = a.getResourceId(R.styleable.SettingItem_background, 0);

        a.recycle();

        a = mContext.obtainStyledAttributes(attrs, ATTRS);
        // Values are read by index into ATTRS, and each falls back to the value already held in
        // the field.
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        gloablePadding = a.getDimensionPixelSize(2, gloablePadding);
        text = a.getString(3);
        // getString returns null when android:text is absent, so it is normalized to "".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        a.recycle();
    }


    /**
     * 初始化内容
     */
    private void initContent() {
        // The single padding value goes on all four sides, for example 30 px all round by default.
        setPadding(gloablePadding, gloablePadding, gloablePadding, gloablePadding);
        // 添加左侧文字
        createTextView();

        // Makes the whole row respond to clicks, not only its children.
        setClickable(true);

        //设置背景
        if (background != 0) {
            setBackgroundResource(background);
        }

        createMoreImage();
    }

    private void createTextView() {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // 设置布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 让内容垂直居中
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        if (itemLeftIcon != 0) {
            Drawable leftDrawable = getResources().getDrawable(itemLeftIcon);
            if (leftDrawable != null) {
                // setCompoundDrawables uses the current bounds, so they are set to the drawable's
                // minimum size first; with empty bounds nothing would be drawn.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tv.setCompoundDrawables(leftDrawable, null, null, null);
                // The gap between the left icon and the text, taken from the drawablePadding
                // attribute or 20 px.
                tv.setCompoundDrawablePadding(drawablePadding);
            }
        }
        // 将TextView布局添加到SettingItem中
        addView(tv, params);
    }

    /**
     * 创建右侧图标
     */
    private void createMoreImage() {
        // When no right icon is given, no view is added.
        if (itemRightIcon != 0) {
            ImageView ivRightIcon = new ImageView(mContext);
            ivRightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivRightIcon.setImageResource(itemRightIcon);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 让内容垂直居中
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Vertically centered and pinned to the right edge, inside the row's padding.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(ivRightIcon, params);
        }
    }


}

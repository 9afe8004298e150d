/*
 * Bottom-anchored, full-width dialog with three buttons. Camera and gallery each close the dialog,
 * then notify the listener if one is set; cancel only closes it.
 */
package com.gardetec.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.gardetec.tc.R;

/**
 * 选择图片来源：拍照或相册，选中后关闭
 */
public class ImageChooseDialog extends Dialog {

    /**
     * May be null; each callback checks for that at click time, so the listener can be set before
     * or after the dialog is shown.
     */
    private OnClickiListener li;

    public ImageChooseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_choose);
        Window window = getWindow();
        // The window is placed here, on first show, after setContentView has created it: pinned to
        // the bottom and stretched to full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.take_photo).setOnClickListener(v -> {
            // Closing first leaves no dialog over whatever screen the listener opens next.
            dismiss();
            if (li != null) li.onCameraClick();
        });
        findViewById(R.id.choose_gallery).setOnClickListener(v -> {
            dismiss();
            if (li != null) li.onGallaryClick();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImageChooseDialog setOnClickiListener(OnClickiListener li) {
        this.li = li;
        return this;
    }

    public interface OnClickiListener {
        void onCameraClick();

        void onGallaryClick();
    }
}

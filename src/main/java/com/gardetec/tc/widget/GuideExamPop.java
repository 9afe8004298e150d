/*
 * Shows a one-time full-screen guide overlay anchored to a view. The constructor checks the
 * "t_exam" preference and builds the PopupWindow only while that preference is not set. Dismissing
 * the popup sets it, so later instances build nothing and show() does nothing.
 */
package com.gardetec.tc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.gardetec.tc.R;
import com.white.commonlib.utils.PreferenceUtils;

public class GuideExamPop {
    private Context mContext;
    private PopupWindow pop;
    private View layout;
    private View anchroView;

    public GuideExamPop(@NonNull Context mContext, View anchroView) {
        this.mContext = mContext;
        this.anchroView = anchroView;

        // the guide is shown only once
        boolean isShow = (boolean) PreferenceUtils.get("t_exam", false);
        // Once the guide has been seen, pop stays null, which show() checks.
        if (isShow) {
            return;
        }
        onCreate();
    }

    protected void onCreate() {

        layout = LayoutInflater.from(mContext).inflate(R.layout.guide_exam, null);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so outside touches and back can dismiss the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AlphaInOutAnim);
        pop.setFocusable(true);

        // Any dismissal, by tap, outside touch or back, marks the guide as seen.
        pop.setOnDismissListener(() -> {
            PreferenceUtils.put("t_exam", true);
        });
    }

    public void show() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            // Shown below the anchor with no offset, after any open instance is dismissed; the
            // listener below makes a tap anywhere on the guide layout dismiss it.
            pop.showAsDropDown(anchroView, 0, 0);

            layout.setOnClickListener(view -> pop.dismiss());
        }
    }
}

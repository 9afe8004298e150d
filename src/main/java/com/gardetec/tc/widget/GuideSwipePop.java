/*
 * One-time swipe hint shown as a full-screen popup over the anchor. The constructor reads the
 * "t_swipe" preference and, if it is already set, returns early and leaves pop null, so show()
 * does nothing. The flag is written on the first dismissal.
 */
package com.gardetec.tc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gardetec.tc.R;
import com.white.commonlib.utils.PreferenceUtils;

/**
 * 考场列表的滑动提示，关掉一次后不再出现
 */
public class GuideSwipePop {
    private PopupWindow pop;
    private View layout;
    private View anchroView;

    public GuideSwipePop(Activity mContext, View anchroView) {
        this.anchroView = anchroView;

        // Defaults to false, so the hint keeps appearing until it has been dismissed once; the
        // cast expects a Boolean stored under this key.
        boolean isShow = (boolean) PreferenceUtils.get("t_swipe", false);
        if (isShow) {
            return;
        }
        layout = LayoutInflater.from(mContext).inflate(R.layout.guide_swipe, null);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AlphaInOutAnim);
        pop.setFocusable(true);
        // Written on any dismissal, including an outside touch or the back key, so the hint counts
        // as seen even without a tap on it.
        pop.setOnDismissListener(() -> PreferenceUtils.put("t_swipe", true));
    }

    public void show() {
        if (pop == null) {
            return;
        }
        pop.showAsDropDown(anchroView, 0, 0);
        // A tap anywhere on the full-screen layout closes the hint, which then sets the flag
        // through the dismiss listener.
        layout.setOnClickListener(view -> pop.dismiss());
    }
}

/*
 * Activity helper that finishes the Activity when back is pressed twice within 2000 ms, and shows
 * a toast on a single press.
 */
package com.white.commonlib.engine;

import android.app.Activity;
import android.os.SystemClock;

import com.white.commonlib.R;
import com.white.commonlib.utils.PhoneUtils;

public class DoubleClickExit {

    /**
     * Uptime of the last two presses: bf[0] is the earlier press and bf[1] the newest.
     */
    long[] bf = new long[2];

    Activity ac;

    private OnExitListener l;

    public DoubleClickExit(Activity ac) {
        this.ac = ac;
    }

    /**
     * Shifts the newest time into bf[0] and stores the new one; presses at 10000 and 11500 ms give
     * 1500 < 2000, so the listener runs and the Activity finishes.
     */
    public void onBackPressed() {
        // 数组复制 向前移动一位
        System.arraycopy(bf, 1, bf, 0, 1);
        bf[1] = SystemClock.uptimeMillis();
        if (bf[1] - bf[0] < 2000) {
            if (null != l) {
                l.onExit();
            }
            ac.finish();
        } else {
            PhoneUtils.toast(ac, "再按一次退出", R.drawable.toast_exit);
        }
    }

    public void setOnExitListener(OnExitListener l) {
        this.l = l;
    }

    public interface OnExitListener {
        void onExit();
    }

}

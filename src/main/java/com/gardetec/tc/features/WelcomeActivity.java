/*
 * Shows a splash screen for about one second, then opens CandidateActivity with a fade and
 * finishes itself. The wait runs on a ThreadManager worker thread so the UI thread is not blocked,
 * and the navigation is posted back with runOnUiThread.
 */
package com.gardetec.tc.features;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.features.route.CandidateActivity;
import com.white.commonlib.manager.ThreadManager;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.word)
    ImageView word;

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //停留一秒后进入下一页
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                // Starting the next Activity and calling finish() must run on the UI thread, so
                // they are posted back after the sleep.
                runOnUiThread(() -> {
                    startActivity(new Intent(mContext, CandidateActivity.class));
                    overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    finish();
                });
            }
        });
    }

    /**
     * Back is ignored, so the splash cannot be left before the timed navigation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean allowTransparentStatus() {
        return true;
    }
}

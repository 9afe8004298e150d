/*
 * Shows the app version and opens the customer service entry through KeFuUntils.doGet when its
 * settings row is tapped.
 */
package com.gardetec.tc.features.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.utils.KeFuUntils;
import com.white.commonlib.utils.PhoneUtils;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.SettingItem;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.sl_custom_sevice)
    SettingItem slCustomService;

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(view->finish());
        // Shows the installed version name with a leading "V".
        version.setText("V" + PhoneUtils.getVersionName(mContext));
    }

    /**
     * The image and the service row both route here, and the switch picks the action by view id;
     * only the service row has a case.
     */
    @OnClick({R.id.imageView, R.id.sl_custom_sevice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_custom_sevice:
                KeFuUntils.doGet(mContext);
                break;
        }
    }
}

/*
 * Hosts the login and registration screens, choosing which fragment fills the container from
 * intent extras and swapping between them on request. getIntentData must run before
 * setFragContent, because the fragment choice and its argument Bundle come from the fields it
 * fills. checkTo later reuses that same Bundle. Alongside this the page asks for SMS permissions,
 * keeps an SMS receiver registered for its lifetime, starts third-party login from the bottom
 * layout, and closes itself when a login_success event arrives.
 */
package com.gardetec.tc.features.personal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.mvp_m.personal.ThirdLoginModel;
import com.gardetec.tc.receiver.SmsReceiver;
import com.umeng.socialize.UMShareAPI;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 登录，注册页面
 */
@RuntimePermissions
public class LoginRegistActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.third_layout)
    LinearLayout thirdLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy; the null check there covers a destroy
     * before registration.
     */
    private SmsReceiver smsReceiver;
    private ThirdLoginModel logModel;

    /**
     * 1 means the plain login/register flow; any other value switches the page to account binding.
     */
    private int pageModel;
    private int fragType;
    private RegistLoginHelper helper;
    private int thirdType;
    private int bindType;// 1进入注册，2进入登录

    /**
     * The launching intent's full extras, kept so that setFragContent can copy a success_target
     * ComponentName into the fragment arguments.
     */
    Bundle loginSuccessTarget;
    /**
     * Built once in setFragContent and handed to every fragment checkTo creates later, so both
     * screens see the same bind data and success target.
     */
    Bundle pageData;
    Serializable obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        getIntentData();
        setFragContent();
        // Asks for READ_SMS and RECEIVE_SMS; the receiver below is registered whatever the answer
        // is.
        LoginRegistActivityPermissionsDispatcher.requestPermissionsWithPermissionCheck(this);
        registSmsCode();
        logModel = new ThirdLoginModel(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        loginSuccessTarget = intent.getExtras();
        // Defaults: page_type 1 (plain flow), bind_type 0, which_frag 1 (login) and third_type -1.
        pageModel = intent.getIntExtra("page_type", 1);
        bindType = intent.getIntExtra("bind_type", 0);
        fragType = intent.getIntExtra("which_frag", 1);
        thirdType = intent.getIntExtra("third_type", -1);
        // Any page_type other than 1 turns the page into account binding: the title changes, the
        // third-party entry is hidden and the item extra is read.
        if (pageModel != 1) {
            toolbar.setTitle("绑定账号");
            thirdLayout.setVisibility(View.GONE);
            obj = intent.getSerializableExtra("item");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginRegistActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"})
    public void requestPermissions() {
    }

    private void registSmsCode() {
        smsReceiver = new SmsReceiver();
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    private void setFragContent() {
        Fragment fragment = null;
        // Example: page_type 1 with which_frag 2 gives RegistFragment; page_type 0 with bind_type
        // 0 matches no branch, so no fragment is added and the container stays empty.
        if (pageModel == 1) {
            if (fragType == 1) {
                fragment = new LoginFragment();
            } else if (fragType == 2) {
                fragment = new RegistFragment();
            }
        } else {
            if (bindType == 2) {
                fragment = new LoginFragment();
            } else if (bindType == 1) {
                fragment = new RegistFragment();
            }
        }

        pageData = new Bundle();
        // The bind data (page type, third-party type and item) is copied only when page_type is
        // exactly 0.
        if (pageModel == 0) {
            pageData.putInt("page_type", pageModel);
            pageData.putInt("third_type", thirdType);
            pageData.putSerializable("item", obj);
        }

        // success_target is forwarded only when the extras hold a non-null ComponentName under
        // that key.
        if (loginSuccessTarget != null) {
            ComponentName target = loginSuccessTarget.getParcelable("success_target");
            if (target != null) {
                pageData.putParcelable("success_target", target);
            }
        }
        if (fragment != null) {
            fragment.setArguments(pageData);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    public void checkTo(int type) {//0表示登录模块，1表示注册模块
        Fragment fragment = null;
        if (type == 0) {
            fragment = new LoginFragment();
        } else if (type == 1) {
            fragment = new RegistFragment();
        }
        // Any type other than 0 or 1 leaves the current fragment in place.
        if (fragment != null) {
            if (pageData != null) {
                fragment.setArguments(pageData);
            }
            // The same animations are set for pop transitions. The replace is not added to the
            // back stack, so going back does not return to the previous fragment.
            getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.frag_anim_in, R.anim.frag_anim_out,
                            R.anim.frag_anim_in, R.anim.frag_anim_out)
                    .replace(R.id.container, fragment).commit();
        }
    }

    @OnClick(R.id.third_layout)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.third_layout://处理第三方登录
                // Third-party login starts only if AppUtils reports the needed app as installed;
                // otherwise a short toast says it is missing or unsupported.
                if (AppUtils.isAppInstalled(mContext,1)){
                    logModel.loginByThird(4, new ThirdCallback());
                }else {
                    Toast.makeText(mContext,"您尚未安装微信或者当前版本不支持",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only shows and hides the progress indicator and toasts errors; none of these callbacks
     * closes the page.
     */
    class ThirdCallback implements ThirdLoginModel.ThirdLoginCallback {

        @Override
        public void onStart() {
            showProgress();
        }

        @Override
        public void onCheckBind() {
            showProgress();
        }

        @Override
        public void onError(String msg, Throwable throwable) {
            hideProgress();
            toast(msg);
        }

        @Override
        public void onCheckComplete() {
            hideProgress();
        }
    }


    /**
     * Called on the main thread for each EvenBusBean event; only the login_success tag finishes
     * the activity, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishIfLoginSuccess(EvenBusBean evenBusBean) {
        if (evenBusBean.isTag("login_success")) {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login_regist;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base teardown, and the UMShareAPI instance is
        // released after it.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so that the SDK can complete an
        // authorization it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * A two-stage password-reset screen. In stage one, the user enters a phone number and an SMS code
 * in the `account` and `varicode` boxes. Tapping the code area asks the presenter for a code, and
 * the next button asks it to verify the code. The presenter reports back through `loadSuccess`
 * with type 0, 1 or 2. Type 1 turns the same two boxes into new-password and confirm fields and
 * sets `hasVaried`, so the next button then resets the password. The getters hand back values
 * captured by the check methods, so a check must run before the matching presenter call.
 */
package com.gardetec.tc.features.personal;

import android.Manifest;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.personal.FindPwdResetPresenter;
import com.gardetec.tc.mvp_v.personal.IFindPwdResetView;
import com.gardetec.tc.receiver.SmsReceiver;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NormalInputBox;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 忘记密码
 */
@RuntimePermissions
public class FindPwdActivity extends BaseMvpActivity implements IFindPwdResetView {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.account)
    NormalInputBox account;
    @BindView(R.id.varicode)
    NormalInputBox varicode;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Filled only by `checkPhone`, `checkCode` and `checkPwd`, and returned by the getters; each
     * stays null until its check has run once.
     */
    private String phoneNum, variCode, pwdStr;
    /**
     * Exactly eleven digits and nothing else: "12345678901" passes, while "1234567890" (ten
     * digits) or anything with a '+' fails.
     */
    private String phoneRegax = "^\\d{11}$";
    /**
     * Six or more letters, digits or underscores: "abc_12" passes, "abc!12" fails on '!', and
     * "abc12" fails on length; any upper bound comes from the input box's max length.
     */
    private String pwdRegax = "^\\w{6,}$";
    private SmsReceiver smsReceiver;
    /**
     * False until `loadSuccess` type 1; it decides which branch `onViewClicked` takes and what the
     * two boxes hold.
     */
    private boolean hasVaried;

    @Override
    public int getContentView() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public BasePresenter getPresenter() {
        return new FindPwdResetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());
        init();
        varicode.setOnVaricodeClickListener(new NormalInputBox.OnVaricodeClickListener() {
            @Override
            public void onClick() {
                // A code is requested only for a phone number that passes `checkPhone`, which also
                // stores `phoneNum` for `getPhone`.
                if (checkPhone()) {
                    ((FindPwdResetPresenter) presenter).getVaricode();
                }
            }
        });
    }

    private void init() {
        // Runs the permission check; the receiver is registered next whatever the user answers.
        FindPwdActivityPermissionsDispatcher.requestPermissionsWithPermissionCheck(this);
        registSmsCode();
    }

    private void registSmsCode() {
        smsReceiver = new SmsReceiver();
        // Listens for the incoming-SMS broadcast action until `onDestroy` unregisters it.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    /**
     * The body is empty: the annotation only drives the permission prompt, and nothing more is
     * needed once access is granted.
     */
    @NeedsPermission({Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS})
    public void requestPermissions() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which acts only on its own request code.
        FindPwdActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        if (!hasVaried) {
            // `&&` short-circuits, so a bad phone number shows one toast and the code is not read
            // or stored.
            if (checkPhone() && checkCode()) {
                ((FindPwdResetPresenter) presenter).varifyCorrectness();
            }
        } else {
            // In stage two, the boxes hold the new password and its confirmation.
            if (checkPwd()) {
                ((FindPwdResetPresenter) presenter).resetPwd();
            }
        }
    }

    /**
     * Delivered on the main thread because it writes into a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRecevedSmsCode(EvenBusBean bean) {
        // Events with any other tag are ignored; an "sms_code" event must carry a String, or the
        // cast throws.
        if (!bean.isTag("sms_code"))
            return;
        String code = (String) bean.getData();
        // A null or empty code leaves whatever the user has typed.
        if (!TextUtils.isEmpty(code)) {
            varicode.setText(code);
        }
    }

    private boolean checkPhone() {
        phoneNum = account.getContent();
        if (TextUtils.isEmpty(phoneNum)) {
            toast("请输入手机号码", R.drawable.toast_error);
            return false;
        }
        if (!phoneNum.matches(phoneRegax)) {
            toast("请输入正确的手机号码", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        variCode = varicode.getContent();
        if (TextUtils.isEmpty(variCode)) {
            toast("请输入验证码", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    private boolean checkPwd() {
        // After stage one, `account` holds the new password and `varicode` holds the confirmation,
        // so these reads only make sense when `hasVaried` is true.
        pwdStr = account.getContent();
        String ensure = varicode.getContent();
        if (TextUtils.isEmpty(pwdStr)) {
            toast("请输入新密码", R.drawable.toast_error);
            return false;
        }

        if (!pwdStr.matches(pwdRegax)) {
            toast("请至少输入6位数的密码", R.drawable.toast_error);
            return false;
        }

        if (TextUtils.isEmpty(ensure)) {
            toast("请再次输入新密码", R.drawable.toast_error);
            return false;
        }

        // The confirmation is not matched against the pattern; equality with an already valid
        // password covers it.
        if (!pwdStr.equals(ensure)) {
            toast("两次输入密码不一致", R.drawable.toast_error);
            return false;
        }

        return true;
    }

    @Override
    public void loadSuccess(Object data, Object type) {
        // `type` must be a non-null Integer; unboxing a null throws, and another type fails the
        // cast.
        int loadType = (int) type;
        if (loadType == 0) {//获取验证码
            toast("已发送验证码");
            varicode.startCutdown();
        } else if (loadType == 1) {//验证是否正确
            // Stops the resend countdown, then relabels both boxes and gives each a max length of
            // 20 for the password stage.
            varicode.stopCutdown();
            account.changeInputType(1);
            varicode.changeTypeToNormal();
            varicode.changeInputType(1);
            account.changeLeftText("新密码");
            account.changeHintText("请输入密码");
            account.changeMaxLength(20);
            varicode.changeLeftText("确认密码");
            varicode.changeHintText("请再次输入密码");
            varicode.changeMaxLength(20);
            btnNext.setText("修 改");
            // Set last, so the next button click goes to the reset branch.
            hasVaried = true;
        } else if (loadType == 2) {//重置密码
            toast("修改成功");
            finish();
        }
    }

    @Override
    public void loadFailed(int code, String message, Object data, Throwable throwable) {
        // Failures only show the message and leave the stage unchanged, so the user can retry.
        toast(message, R.drawable.toast_error);
    }


    @Override
    public String getPhone() {
        return phoneNum;
    }

    @Override
    public String getPwd() {
        return pwdStr;
    }

    @Override
    public String getVaricode() {
        return variCode;
    }

    @Override
    protected void onDestroy() {
        // Null-checked because `smsReceiver` is assigned in `init`; it is unregistered before
        // `super.onDestroy()`.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }
}

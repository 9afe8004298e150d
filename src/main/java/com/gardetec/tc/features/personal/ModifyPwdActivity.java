/*
 * Lets a signed-in user change the password. The button runs check, which validates the three
 * inputs in order and compares the old password's hash with the stored one; if all pass, it asks
 * the presenter to submit. The presenter reads the user and the new password back through
 * getUser_2 and getNewPwd. On success the activity stores the new hash in the user and saves it
 * through the application.
 */
package com.gardetec.tc.features.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.personal.ModifyPwdPresenter;
import com.gardetec.tc.mvp_v.personal.IModifyPwdView;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NormalInputBox;

public class ModifyPwdActivity extends BaseMvpActivity implements IModifyPwdView {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.old_pwd)
    NormalInputBox etOldPwd;
    @BindView(R.id.new_pwd)
    NormalInputBox etNewPwd;
    @BindView(R.id.new_pwd_confirm)
    NormalInputBox etComfirm;

    private String oldPwd;
    private String newPwd;
    private String newPwdConfirm;
    /**
     * Accepts six or more word characters and nothing else: "abc12" fails on length and "abc 123"
     * fails on the space, while "abc_123" passes.
     */
    private String pwdRegax = "^\\w{6,}$";

    @Override
    public BasePresenter getPresenter() {
        return new ModifyPwdPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick(R.id.btn_login)
    public void onClick(View v) {
        if (check()) {
            ((ModifyPwdPresenter) presenter).modifyPwd();
        }
    }

    /**
     * The first failing check shows an error toast and stops, so later fields are not read; for
     * example, a mismatched confirmation is reported before the old password is verified.
     */
    private boolean check() {
        oldPwd = etOldPwd.getContent();
        if (TextUtils.isEmpty(oldPwd)) {
            toast("请输入原始密码", R.drawable.toast_error);
            return false;
        }
        newPwd = etNewPwd.getContent();
        if (TextUtils.isEmpty(newPwd)) {
            toast("请输入新密码", R.drawable.toast_error);
            return false;
        }
        if (!newPwd.matches(pwdRegax)) {
            toast("请至少输入6位密码", R.drawable.toast_error);
            return false;
        }
        newPwdConfirm = etComfirm.getContent();
        if (TextUtils.isEmpty(newPwdConfirm)) {
            toast("请再次输入新密码", R.drawable.toast_error);
            return false;
        }
        if (!newPwd.equals(newPwdConfirm)) {
            toast("两次输入的密码不一致", R.drawable.toast_error);
            return false;
        }
        // The old password is checked locally, by hashing it with md5NoVerify and comparing the
        // result with the user's stored value, with no request made.
        if (!NativeClass.md5NoVerify(oldPwd).equals(user.getPwd())) {
            toast("原始密码不正确", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    @Override
    public void loadSuccess(String msg, Object data) {
        toast("修改成功");
        user.setPwd(NativeClass.md5NoVerify(getNewPwd()));
        application.updateUser(user);
        finish();
    }

    @Override
    public void loadFailed(int code, String msg, Object data, Throwable throwable) {
        toast(msg, R.drawable.toast_error);
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @Override
    public String getNewPwd() {
        // Filled by check, so it holds the value only after a validation run.
        return newPwd;
    }

}

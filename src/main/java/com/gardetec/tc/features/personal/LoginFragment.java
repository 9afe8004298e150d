/*
 * A login fragment that works in two modes chosen by its arguments. In normal login, it sends the
 * username and hashed password to "user/Login.ashx". In page type 0, it binds an existing account
 * to a third-party login, sending the stored openid and access token to "user/ThirdLogin.ashx".
 * `onCreate` reads the arguments. `init` builds a `RegistLoginHelper` for the chosen endpoint and
 * hides the register and forgot-password links in bind mode. The login button validates the input,
 * hashes the password, fills template params and a signature, and starts the helper, whose
 * callbacks show progress and open the success target.
 */
package com.gardetec.tc.features.personal;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseFragment;
import com.gardetec.tc.bean.resp.UMQQResp;
import com.gardetec.tc.bean.resp.UMSINAResp;
import com.gardetec.tc.bean.resp.UMWXResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.NormalInputBox;

import java.io.Serializable;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginFragment extends BaseFragment {


    @BindView(R.id.account)
    NormalInputBox account;
    @BindView(R.id.pwd)
    NormalInputBox pwd;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Built in `init` with the mode's endpoint; `doLogin` and `doBindExist` give it params and
     * start it.
     */
    private RegistLoginHelper helper;
    /**
     * Only the response matching `thirdType` is set; the other two stay null.
     */
    private UMQQResp qresp;
    private UMWXResp wxresp;
    private UMSINAResp sinaresp;
    /**
     * Filled by the check methods; `loginAction` then replaces `pwdStr` with its hash.
     */
    private String accountStr, pwdStr;
    private String pwdRegax = "^\\w{6,}$";
    /**
     * Activity opened after success; if null, the fragment stays where it is.
     */
    private ComponentName targetClass;
    private int thirdType;
    private int pageType;

    @Override
    public int getContentView() {
        return R.layout.frag_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments at all, `pageType` keeps its field default of 0, which `init`
            // treats as bind mode.
            pageType = bundle.getInt("page_type", 1);
            targetClass = bundle.getParcelable("success_target");
            thirdType = bundle.getInt("third_type", -1);
            // Cast to the response type matching `thirdType`; an object of another type makes the
            // cast throw.
            Serializable data = bundle.getSerializable("item");
            // page type 0: binding a third-party account (1 = Sina, 2 = QQ, 4 = WeChat)
            if (pageType == 0) {
                switch (thirdType) {
                    case 1:
                        sinaresp = (UMSINAResp) data;
                        break;
                    case 2:
                        qresp = (UMQQResp) data;
                        break;
                    case 4:
                        wxresp = (UMWXResp) data;
                        break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        String url;
        boolean isThird;
        if (pageType == 0) {
            isThird = true;
            url = "user/ThirdLogin.ashx";
        } else {
            isThird = false;
            url = "user/Login.ashx";
        }
        // Must run after the arguments are read, since the endpoint depends on `pageType`.
        helper = new RegistLoginHelper(mContext, url, false);
        if (isThird) {
            tvForgetPwd.setVisibility(View.GONE);
            tvRegist.setVisibility(View.GONE);
            btnLogin.setText("绑 定");
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginAction();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mContext, FindPwdActivity.class));
                break;
            case R.id.tv_regist://去注册页面
                checkToRegistFrag();
                break;
        }
    }

    private void checkToRegistFrag() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host must be a `LoginRegistActivity`, or the cast throws.
            LoginRegistActivity regist = (LoginRegistActivity) activity;
            regist.checkTo(1);
        }
    }

    private void loginAction() {
        if (checkPhone() && checkPwd()) {
            // Overwrites `pwdStr`, so both the signature and the "pass" param use the hash. A
            // retry re-reads the raw text in `checkPwd`, so the password is never hashed twice.
            pwdStr = NativeClass.md5NoVerify(pwdStr);
            if (pageType == 0) {
                doBindExist();
            } else {
                doLogin();
            }
        }
    }

    /**
     * 绑定已有账号
     */
    private void doBindExist() {
        // For example, thirdType 2 becomes "2" for both the signature and the "thirdtype" param.
        String type = String.valueOf(thirdType);
        String openid = null;
        String access_token = null;
        // Any other type leaves `openid` and `access_token` null. For cases 1, 2 and 4, the
        // matching response must be present, or the getter call throws.
        switch (thirdType) {
            case 1:
                openid = sinaresp.getUid();
                access_token = sinaresp.getAccess_token();
                break;
            case 2:
                openid = qresp.getOpenid();
                access_token = qresp.getAccess_token();
                break;
            case 4:
                openid = wxresp.getOpenid();
                access_token = wxresp.getAccess_token();
                break;
        }

        ParamGenerator generator = new ParamGenerator();
        // The template params supply "iden", which goes into the signature.
        Map<String, String> params = generator.genTemplateParam();

        String iden = params.get("iden");
        // The signature covers the type, openid, access token, account, hashed password and iden
        // in this order; the same values are then put into the params.
        String sign = getParamSign(type, openid, access_token, accountStr, pwdStr, iden);
        params.put("tryout", "1");
        params.put("thirdtype", type);
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("username", accountStr);
        params.put("pass", pwdStr);
        params.put("token", sign);
        helper.setReqParam(params);

        helper.start(new RegistLoginHelper.Callback() {
            @Override
            public void onStart() {
                showProgress("正在登录...");
            }

            @Override
            public void onSuccess(StorageUser user) {
                hideProgress();
                // Unlike plain login, a successful bind also posts a "special_notify" event with
                // an empty byte array.
                rxPost("special_notify", new byte[0]);
                jump2Target();
            }

            @Override
            public void onFailed(String reason, int errCode, Exception e) {
                hideProgress();
                toast(reason, R.drawable.toast_error);
            }
        });
    }

    private void jump2Target() {
        if (targetClass != null) {
            Intent intent = new Intent();
            intent.setComponent(targetClass);
            mContext.startActivity(intent);
            // The host activity is closed so that going back does not return to the login form.
            getActivity().finish();
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> params = generator.genTemplateParam();


        String iden = params.get("iden");
        // Plain login signs only the account, hashed password and iden.
        String sign = getParamSign(accountStr, pwdStr, iden);
        params.put("tryout", "1");
        params.put("username", accountStr);
        params.put("pass", pwdStr);
        params.put("token", sign);
        helper.setReqParam(params);

        helper.start(new RegistLoginHelper.Callback() {
            @Override
            public void onStart() {
                showProgress("正在登录...");
            }

            @Override
            public void onSuccess(StorageUser user) {
                hideProgress();
                jump2Target();
            }

            @Override
            public void onFailed(String reason, int errCode, Exception e) {
                hideProgress();
                toast(reason, R.drawable.toast_error);
            }
        });
    }

    private boolean checkPhone() {
        // The account is only checked for emptiness; its format is not checked here.
        accountStr = account.getContent();
        if (TextUtils.isEmpty(accountStr)) {
            toast("请输入账号", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    private boolean checkPwd() {
        pwdStr = pwd.getContent();
        if (TextUtils.isEmpty(pwdStr)) {
            toast("请输入密码", R.drawable.toast_error);
            return false;
        }

        // Uses the same rule as the reset screen: at least six word characters, so "abc12" is
        // rejected.
        if (!pwdStr.matches(pwdRegax)) {
            toast("请至少输入6位密码", R.drawable.toast_error);
            return false;
        }
        return true;
    }
}

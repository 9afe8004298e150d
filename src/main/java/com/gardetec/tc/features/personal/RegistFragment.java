/*
 * Runs the registration screen: it validates phone, password and SMS code input, then sends either
 * a phone registration or a third-party registration through RegistLoginHelper. onCreate reads the
 * page type, the success target and the third-party identity from the arguments before init builds
 * the helper. Each check copies the input text into a field, and the request builders read those
 * fields, so checks must run before a request is built. An SMS code can arrive by typing or
 * through the event bus. On success the RegistCallback announces the result and opens the success
 * target.
 */
package com.gardetec.tc.features.personal;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseFragment;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.UMQQResp;
import com.gardetec.tc.bean.resp.UMSINAResp;
import com.gardetec.tc.bean.resp.UMWXResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.NormalInputBox;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册界面
 * 传参：page_type =0，表示第三方登录注册，否则普通注册
 * success_target 注册成功跳转的页面
 * item 第三方登录信息
 * third_type 第三方登录类型
 */
public class RegistFragment extends BaseFragment {
    /**
     * These boxes are read only when a check runs; the views are assigned by
     * RegistFragment_ViewBinding.
     */
    @BindView(R.id.account)
    NormalInputBox etPhone;
    @BindView(R.id.pwd)
    NormalInputBox etPwd;
    @BindView(R.id.pwd_confirm)
    NormalInputBox etPwdConfirm;
    @BindView(R.id.varicode)
    NormalInputBox etSmsVaricode;
    @BindView(R.id.tv_protocal)
    TextView tvProtocal;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * 0 selects third-party registration; any other value, including the default 1 used when the
     * argument is missing, selects phone registration.
     */
    private int pageType;
    private UMWXResp wxresp;
    private UMQQResp qresp;
    private UMSINAResp sinaresp;
    /**
     * 1, 2 or 4 picks which of the three response fields holds the third-party identity; -1 when
     * absent, and then registAction's switch sends nothing.
     */
    private int thirdType;
    private String varicode;
    /**
     * Activity opened after a successful registration; null means the screen stays open.
     */
    private ComponentName targetClass;
    private OkHttpManager okHttpManager;
    /**
     * Relative endpoint paths; each request prefixes them with the service base address.
     */
    final String registByPhoneUrl = "user/Register.ashx";
    final String registByThirdUrl = "user/ThirdRegister.ashx";
    final String getvaricodeUrl = "user/SendSMS.ashx";
    /**
     * Holds the raw password after checkPwd and the hashed value after registAction; checkPwd
     * reloads it from the input on every attempt, so a retry hashes fresh text rather than hashing
     * the earlier hash again.
     */
    private String pwd;
    private String pwdConfirm;
    private String phone;
    private RegistLoginHelper registHelper;
    /**
     * Exactly 11 digits: 12345678901 passes, while a 10-digit number or one starting with + fails.
     */
    private String phoneRegax = "^\\d{11}$";
    /**
     * Six or more letters, digits or underscores: abc_12 passes, abc12 fails (five characters),
     * and abc-123 fails (a hyphen is not a word character).
     */
    private String pwdRegax = "^\\w{6,}$";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        okHttpManager = OkHttpManager.getInstance();
        if (bundle != null) {
            // Falls back to phone registration (1) when the argument is missing.
            pageType = bundle.getInt("page_type", 1);
            targetClass = bundle.getParcelable("success_target");
            thirdType = bundle.getInt("third_type", -1);
            //第三方参数类型
            switch (thirdType) {
                case 1:
                    sinaresp = (UMSINAResp) bundle.getSerializable("item");
                    break;
                case 2:
                    qresp = (UMQQResp) bundle.getSerializable("item");
                    break;
                case 4:
                    wxresp = (UMWXResp) bundle.getSerializable("item");
                    break;
                default:
                    break;
            }
        }
        init();
    }

    private void init() {
        String urlPath;
        // This first choice is not final, because registAction sets the URL again before every
        // request.
        if (pageType == 0) {//第三方注册登录
            urlPath = registByThirdUrl;
        } else {//普通注册接口
            urlPath = registByPhoneUrl;
        }
        registHelper = new RegistLoginHelper(mContext, urlPath);
        okHttpManager = OkHttpManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProtocalString();

        // The code button requests an SMS only after checkPhone passes, which also stores the
        // number that getVaricode sends.
        etSmsVaricode.setOnVaricodeClickListener(() -> {
            if (checkPhone()) {
                getVaricode();
            }
        });
    }

    /**
     * Runs on the main thread, so the input box can be updated directly; it ignores events not
     * tagged sms_code, and it also ignores empty bodies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxRecevedSmsCode(EvenBusBean bean) {
        if (!bean.isTag("sms_code")) {
            return;
        }
        String body = (String) bean.getData();
        if (!TextUtils.isEmpty(body))
            etSmsVaricode.setText(body);
    }

    private void setProtocalString() {
        String protocalStr = getResources().getString(R.string.regiest_message);
        SpannableString str = new SpannableString(protocalStr);
        // Colors from character index 8 to the end; the resource string must have at least 8
        // characters or setSpan throws.
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main)), 8, protocalStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocal.setText(str);
    }


    @Override
    public int getContentView() {
        return R.layout.frag_regist;
    }

    @OnClick({R.id.btn_regist, R.id.tv_protocal, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocal:
                // The protocol page receives the address of a bundled asset file through the url
                // extra.
                Intent intent = new Intent(mContext, ProtocalActivity.class);
                intent.putExtra("url", "file:///android_asset/disclaimer.html");
                startActivity(intent);
                break;
            case R.id.btn_regist:
                registAction();
                break;
            case R.id.tv_login:
                checkToLoginFrag();
                break;
        }
    }

    /**
     * 切换到登录界面
     */
    private void checkToLoginFrag() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // The host must be LoginRegistActivity, or this cast throws ClassCastException.
            LoginRegistActivity loginRegistActivity = (LoginRegistActivity) fragmentActivity;
            loginRegistActivity.checkTo(0);
        }
    }

    /**
     * 注册
     */
    private void registAction() {
        //校验手机号和密码及验证码输入是否合法
        if (checkPhone() && checkPwd() && checkVaricode()) {
            //密码md5加密
            pwd = NativeClass.md5NoVerify(pwd);
            if (pageType == 0) {//第三方注册
                // Setting the URL here keeps each request on the endpoint that matches pageType,
                // whatever init chose.
                registHelper.setUrl(registByThirdUrl);
                //第三方类型
                switch (thirdType) {
                    // Types 1 and 2 send the uid as openid, while type 4 sends the openid field.
                    case 1:
                        doRegistThird(thirdType, sinaresp.getUid(), sinaresp.getAccess_token());
                        break;
                    case 2:
                        doRegistThird(thirdType, qresp.getUid(), qresp.getAccess_token());
                        break;
                    case 4:
                        doRegistThird(thirdType, wxresp.getOpenid(), wxresp.getAccess_token());
                        break;
                    default:
                        break;
                }
            } else {//针对手机号进行注册
                registHelper.setUrl(registByPhoneUrl);
                doRegistPhone();
            }
        }
    }

    /**
     * 开始注册请求
     */
    private void doRegistPhone() {
        //封装请求参数
        //1.生成公共参数
        ParamGenerator generator = new ParamGenerator();
        // genTemplateParam supplies shared fields, including iden; iden is read before the extra
        // fields are added and is included in the token.
        Map<String, String> params = generator.genTemplateParam();
        String iden = params.get("iden");
        //额外追加参数
        params.put("tryout", "1");
        params.put("mobile", phone);
        params.put("pass", pwd);
        params.put("mcode", varicode);
        //参数连同iden生成签名
        String _token = getParamSign(phone, pwd, varicode, iden);
        params.put("token", _token);
        registHelper.setReqParam(params);
        //开始注册
        registHelper.start(new RegistCallback());
    }

    /**
     * 第三方登录注册
     *
     * @param thirdType
     * @param openid
     * @param access_token
     */
    private void doRegistThird(int thirdType, String openid, String access_token) {
        // thirdType is sent as text both in thirdtype and as the first value signed.
        String _thirdType = thirdType + "";
        //封装请求参数
        //1.生成公共参数
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> params = generator.genTemplateParam();
        String iden = params.get("iden");
        //额外追加参数
        params.put("tryout", "1");
        params.put("thirdtype", _thirdType);
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("mobile", phone);
        params.put("pass", pwd);
        params.put("mcode", varicode);
        //参数连同iden生成签名
        String _token = getParamSign(_thirdType, openid, access_token, phone, pwd, varicode, iden);
        // The token is built from the same third-party values, phone, hashed password and code
        // that go into params, plus iden.
        params.put("token", _token);
        registHelper.setReqParam(params);
        //开始注册
        registHelper.start(new RegistCallback());
    }


    /**
     * 跳转到目标
     */
    private void jump2Target() {
        // Without a target, nothing is opened after registration.
        if (targetClass != null) {
            Intent intent = new Intent();
            intent.setComponent(targetClass);
            mContext.startActivity(intent);
            // Finishing the host means Back does not return to the registration screen.
            getActivity().finish();
        }
    }

    /**
     * 请求验证码
     */
    private void getVaricode() {
        showProgress();
        //1.签名
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();
        String iden = param.get("iden");
        // The code request signs only the phone number and iden.
        String token = getParamSign(phone, iden);

        //2.手机号
        param.put("mobile", phone);

        param.put("token", token);
        //3.发送请求
        okHttpManager.doPost("https://api.service.example/" + getvaricodeUrl, param, new OkHttpManager.ResultCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp response) {
                hideProgress();
                toast("已发送短信验证码,请稍等...");
                // The countdown starts only after the server accepts the request; on error the
                // button stays available.
                etSmsVaricode.startCutdown();
            }

            @Override
            public void onError(String erroMsg, int errorCode, Exception e) {
                hideProgress();
                toast(erroMsg, R.drawable.toast_error);
            }
        });
    }


    /**
     * 校验手机号码
     *
     * @return
     */
    private boolean checkPhone() {
        // Stores the trimmed input in phone as a side effect; getVaricode and both request
        // builders rely on that value.
        phone = etPhone.getContent();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码", R.drawable.toast_error);
            return false;
        }
        //正则校验手机号
        if (!phone.matches(phoneRegax)) {
            toast("请输入正确的手机号码", R.drawable.toast_error);
            return false;
        }
        return true;
    }


    /**
     * 校验密码：至少6位，且两次输入一致
     *
     * @return
     */
    private boolean checkPwd() {
        pwd = etPwd.getContent();
        pwdConfirm = etPwdConfirm.getContent();
        // Both boxes must be non-empty before the format and match checks run.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
            toast("请输入密码", R.drawable.toast_error);
            return false;
        }
        //正则校验密码
        if (!pwd.matches(pwdRegax)) {
            toast("请至少输入6位密码", R.drawable.toast_error);
            return false;
        }
        // The format is checked only on pwd; pwdConfirm passes through this equality test, so a
        // mismatch is reported separately.
        if (!pwd.equals(pwdConfirm)) {
            toast("两次输入密码不一致", R.drawable.toast_error);
            return false;
        }
        return true;
    }


    /**
     * 校验验证码
     *
     * @return
     */
    private boolean checkVaricode() {
        // Only checks that the code is non-empty; the server validates it.
        varicode = etSmsVaricode.getContent();
        if (TextUtils.isEmpty(varicode)) {
            toast("请输入短信验证码", R.drawable.toast_error);
            return false;
        }
        return true;
    }

    /**
     * Handles the helper's lifecycle: onStart shows a progress dialog, and both outcomes hide it.
     */
    private class RegistCallback implements RegistLoginHelper.Callback {

        @Override
        public void onStart() {
            showProgress("请稍后...");
        }

        @Override
        public void onSuccess(StorageUser user) {
            hideProgress();
            toast("恭喜您注册成功！");
            // Broadcast after the helper has already marked the login and posted login_success.
            rxPost("special_notify", new byte[0]);
            // With the two-argument helper constructor needJump is true, so PersonalInfoActivity
            // has already been started before the target opens.
            jump2Target();
        }

        @Override
        public void onFailed(String errorMsg, int errorCode, Exception e) {
            hideProgress();
            toast(errorMsg, R.drawable.toast_error);
        }
    }
}

/*
 * Runs password recovery by phone in three steps: request a verification code, check it, then set
 * a new password. Each public method builds a map from a fresh ParamGenerator template and passes
 * it to a model with a callback. That callback hides progress and calls loadSuccess with request
 * code 0, 1 or 2, so the view can tell which step finished. The phone, code and password are read
 * from the attached view when the request is built. The reset step takes userid and key from
 * variModel's getUserIdInfo(), not from the view, so it depends on state that model holds.
 */
package com.gardetec.tc.mvp_p.personal;

import android.app.Activity;

import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.personal.FindPwdResetModel;
import com.gardetec.tc.mvp_m.personal.FindPwdVaricodeModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.personal.IFindPwdResetView;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.NativeClass;

import java.util.Map;

public class FindPwdResetPresenter extends BasePresenter<IFindPwdResetView> {
    /**
     * Set in onAttach by casting the view; used only as the Context for AppUtils.getParamSign.
     */
    Activity mContext;
    /**
     * One instance serves both the code request and the code check, and prepareFindPwdParam later
     * reads user info from it.
     */
    FindPwdVaricodeModel variModel = new FindPwdVaricodeModel();
    FindPwdResetModel resetModel = new FindPwdResetModel();

    @Override
    public void onAttach(IFindPwdResetView iView) {
        super.onAttach(iView);

        // The view implementation must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) mView;
    }

    /**
     * 获取验证码
     */
    public void getVaricode() {
        variModel.requestVaricode(prepareCodeParam(),
                new BaseResultCallbackImpl(mView) {
                    @Override
                    public void onSuccess(Object data) {
                        // onDetach sets mView to null, so a response that arrives after detach is
                        // dropped here instead of touching a gone view.
                        if (FindPwdResetPresenter.this.mView != null) {
                            FindPwdResetPresenter.this.mView.hideProgress();
                            // Request code 0 marks the result of asking for a verification code.
                            FindPwdResetPresenter.this.mView.loadSuccess(data, 0);
                        }
                    }
                });
    }

    /**
     * 组装获取验证码的参数
     */
    private Map<String, String> prepareCodeParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();

        String iden = map.get("iden");
        String phone = mView.getPhone();
        // The token signs the phone together with the template's "iden", so both must be in the
        // map the server sees; the map already holds "iden" from the template.
        String token = AppUtils.getParamSign(mContext, phone, iden);

        map.put("mobile", phone);
        map.put("token", token);
        return map;
    }

    /**
     * 校验验证码
     */
    public void varifyCorrectness() {
        variModel.varifyCorrectness(prepareVariParam(),
                new BaseResultCallbackImpl(mView) {
                    @Override
                    public void onSuccess(Object data) {
                        if (FindPwdResetPresenter.this.mView != null) {
                            FindPwdResetPresenter.this.mView.hideProgress();
                            // Request code 1 marks the result of checking the code.
                            FindPwdResetPresenter.this.mView.loadSuccess(data, 1);
                        }
                    }
                });
    }

    /**
     * 组装校验验证码的参数
     */
    private Map<String, String> prepareVariParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();

        String iden = map.get("iden");
        String phone = mView.getPhone();
        // The code typed by the user is sent under "mcode" next to the same phone and token as the
        // code request.
        String varicode = mView.getVaricode();
        String token = AppUtils.getParamSign(mContext, phone, iden);

        map.put("mobile", phone);
        map.put("mcode", varicode);
        map.put("token", token);
        return map;
    }

    /**
     * 重置密码
     */
    public void resetPwd() {
        resetModel.resetPwd(prepareFindPwdParam(),
                new BaseResultCallbackImpl(mView) {
                    @Override
                    public void onSuccess(Object data) {
                        if (FindPwdResetPresenter.this.mView != null) {
                            FindPwdResetPresenter.this.mView.hideProgress();
                            // Request code 2 marks the result of the password reset.
                            FindPwdResetPresenter.this.mView.loadSuccess(data, 2);
                        }
                    }
                });
    }

    /**
     * 组装重置密码的参数
     */
    private Map<String, String> prepareFindPwdParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();

        String iden = map.get("iden");
        String phone = mView.getPhone();
        // If getUserIdInfo() returns null, this line throws before any request is sent.
        String userid = variModel.getUserIdInfo().userid;
        String key = variModel.getUserIdInfo().key;

        // The new password is sent only as a hash from md5NoVerify, never as plain text.
        String pwd = NativeClass.md5NoVerify(mView.getPwd());
        String token = AppUtils.getParamSign(mContext, phone, iden);

        map.put("mobile", phone);
        map.put("userid", userid);
        map.put("key", key);
        // The same hash goes under both "newpassword" and "password".
        map.put("newpassword", pwd);
        map.put("password", pwd);
        map.put("token", token);
        return map;
    }

    /**
     * Clearing mView is what the null checks in the callbacks rely on.
     */
    @Override
    public void onDetach() {
        //解除对view的引用
        mView = null;
    }
}

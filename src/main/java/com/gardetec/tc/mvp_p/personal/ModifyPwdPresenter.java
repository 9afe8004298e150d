/*
 * Sends a change-password request for the user stored on the view. The old password is sent as it
 * is stored on that user, and the new one is MD5-hashed first. The response is handled entirely by
 * the default BaseResultCallbackImpl.
 */
package com.gardetec.tc.mvp_p.personal;

import android.app.Activity;

import com.gardetec.tc.mvp_m.personal.ModifyPwdModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.personal.IModifyPwdView;
import com.white.commonlib.utils.NativeClass;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdPresenter extends BasePresenter<IModifyPwdView> {
    private Activity mContext;
    private ModifyPwdModel model = new ModifyPwdModel();

    @Override
    public void onAttach(IModifyPwdView iView) {
        super.onAttach(iView);

        // The attached view must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) mView;
    }

    /**
     * 修改密码
     */
    public void modifyPwd() {
        model.modifyPwd(prepareParam(),
                new BaseResultCallbackImpl<String>(mView) {
                });
    }

    /**
     * 准备参数
     */
    private Map<String, String> prepareParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", mView.getUser_2().getUsername());
        // The old password comes from the stored user as is, while the new one is hashed on the
        // next line.
        map.put("oldpass", mView.getUser_2().getPwd());
        map.put("pass", NativeClass.md5NoVerify(mView.getNewPwd()));
        map.put("GlobalAppType", "111");
        map.put("token", mView.getUser_2().getToken());
        return map;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        //解除对model的引用
        model = null;
    }
}

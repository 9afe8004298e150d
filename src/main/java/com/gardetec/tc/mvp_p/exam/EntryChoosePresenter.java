/*
 * Requests entry classification data for the configured province and subject, building its form
 * parameters from the stored user and the app configuration. getData hands these to
 * EntryChooseModel with a plain BaseResultCallbackImpl, so the view gets progress updates and
 * loadSuccess with a null second argument.
 */
package com.gardetec.tc.mvp_p.exam;

import android.text.TextUtils;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.EntryChooseModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.exam.IEntryChooseView;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.Map;

public class EntryChoosePresenter extends BasePresenter<IEntryChooseView> {

    EntryChooseModel model = new EntryChooseModel();

    public void getData() {
        // mView is read once here; if no view is attached it is null, and every callback step is
        // then skipped.
        model.getData(prepareParam(), new BaseResultCallbackImpl<EntryClassWrapper>((ILoadBaseView) mView) {

        });
    }

    private Map<String, String> prepareParam() {
        Map<String, String> map = new ParamGenerator().genTemplateParam();

        String iden = map.get("iden");

        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";
        // A logged-in user's stored token is sent as is; a guest gets a token signed from iden
        // alone, with userid "0".
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden);

        AppConfig config = AppContext.getContext().getAppConfig();
        String provinceId = config.get("area_id");
        String cId = config.get("subject_cid");
        String sId = config.get("subject_sid");
        String tId = config.get("subject_tid");
        // sid and tid fall back to "0" when no cid is stored
        sId = TextUtils.isEmpty(cId) ? "0" : sId;
        tId = TextUtils.isEmpty(cId) ? "0" : tId;
        // cid is replaced last because the two lines above test the stored value. If it came
        // first, cid would never be empty there, and a missing cid would leave the stored sid and
        // tid in place. Example: stored cid empty, sid "5", tid "7" sends all three as "0".
        cId = TextUtils.isEmpty(cId) ? "0" : cId;

        map.put("userid", userId);
        map.put("pid", provinceId);
        map.put("cid", cId);
        map.put("sid", sId);
        map.put("tid", tId);
        // pid goes out exactly as read from the configuration, with no "0" fallback.
        map.put("token", token);


        return map;
    }
}

/*
 * Drives the exam entry screen through five independent requests to ExamEntryModel: a news list, a
 * class's info, second-level classes, the province list and the entry data. Each request builds
 * its own form parameters from ParamGenerator's template, the stored user, and either the given
 * EntryChildClass or the app configuration. Success is reported with one of the TYPE_ tags, so a
 * single loadSuccess can tell the responses apart. Only success goes through the presenter's
 * current mView; start, failure and completion still use the view captured when the request was
 * made.
 */
package com.gardetec.tc.mvp_p.exam;

import android.text.TextUtils;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.exam.ExamEntryInfo;
import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamEntryModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.exam.IExamEntryView;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class ExamEntryPresenter extends BasePresenter<IExamEntryView> {

    /**
     * Second argument to loadSuccess, one per request: getTopSecondList uses TYPE_THREE, getInfo
     * TYPE_OTHER, getCityList TYPE_CITY, getData TYPE_DATA and getFinNews TYPE_FIND.
     */
    public static final int TYPE_THREE = 0;
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DATA = 3;
    public static final int TYPE_FIND = 4;

    ExamEntryModel model = new ExamEntryModel();

    public void getFinNews() {
        model.getList(prepareIdParam(), new BaseResultCallbackImpl<List<FindNewsBean>>((ILoadBaseView) mView) {
            // onSuccess reads mView when the reply arrives rather than the base class's captured
            // view, so a presenter detached before then drops the result. The base onStart,
            // onFailed and onComplete still act on the captured view.
            @Override
            public void onSuccess(List<FindNewsBean> s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_FIND);
                }
            }
        });
    }


    /**
     * clazz must be non-null; its cid, sid and tid all become request fields.
     */
    public void getInfo(EntryChildClass clazz) {

        model.getInfo(prepareInfoParam(clazz), new BaseResultCallbackImpl<ExamEntryInfo>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(ExamEntryInfo s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_OTHER);
                }
            }
        });
    }

    /**
     * Only clazz.sid is sent, so classes are requested for that one subject id; clazz must be
     * non-null.
     */
    public void getTopSecondList(EntryChildClass clazz) {

        model.getSecondList(prepareTopParam(clazz), new BaseResultCallbackImpl<List<EntryChildClass>>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(List<EntryChildClass> s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_THREE);
                }
            }
        });
    }


    public void getCityList() {
        model.getProvinceList(prepareParam(), new BaseResultCallbackImpl<List<Province>>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(List<Province> s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_CITY);
                }
            }
        });
    }

    public void getData() {
        model.getData(prepareBannerParam(), new BaseResultCallbackImpl<EntryClassWrapper>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(EntryClassWrapper s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_DATA);
                }
            }
        });
    }


    /**
     * Builds the news request: a fixed id of "1" plus userid and token.
     */
    private Map<String, String> prepareIdParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");

        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";
        String id = "1";
        // For a guest, the token is signed over userId ("0"), id and iden in that order; a
        // logged-in user's stored token is sent unsigned.
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), userId, id, iden);


        param.put("userid", userId);
        param.put("id", id);
        param.put("token", token);

        return param;
    }

    /**
     * Parameters for the province request: template fields plus userid and token, with the token
     * signed from iden alone for a guest.
     */
    private Map<String, String> prepareParam() {

        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");

        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden);


        param.put("userid", userId);
        param.put("token", token);

        return param;
    }

    private Map<String, String> prepareTopParam(EntryChildClass clz) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");
        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";
        String sId = String.valueOf(clz.sid);
        // Unlike prepareInfoParam, the guest signature here covers only iden, not the sid being
        // sent.
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden);


        param.put("userid", userId);
        param.put("sid", sId);
        param.put("token", token);
        return param;
    }

    private Map<String, String> prepareInfoParam(EntryChildClass clz) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");
        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";
        String cId = String.valueOf(clz.cid);
        String sId = String.valueOf(clz.sid);
        String tId = String.valueOf(clz.tid);
        // Guest signature covers cid, sid, tid and iden in that order. For example, a class with
        // cid 2, sid 5 and tid 9 sends "2", "5" and "9" and signs those same strings.
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), cId, sId, tId, iden);


        param.put("userid", userId);
        param.put("cid", cId);
        param.put("sid", sId);
        param.put("tid", tId);
        param.put("token", token);
        // VersionType and TikuFunction are sent as the constant "1" on every info request.
        param.put("VersionType", "1");
        param.put("TikuFunction", "1");

        return param;
    }

    /**
     * Builds the same fields as EntryChoosePresenter.prepareParam: province and subject ids come
     * from the app configuration, not from an EntryChildClass.
     */
    private Map<String, String> prepareBannerParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        StorageUser u = BaseApplication.getAppContext().getUser_2();

        AppConfig config = AppContext.getContext().getAppConfig();
        String provinceId = config.get("area_id");
        String cId = config.get("subject_cid");
        String sId = config.get("subject_sid");
        String tId = config.get("subject_tid");
        // sid and tid fall back to "0" when no cid is stored
        sId = TextUtils.isEmpty(cId) ? "0" : sId;
        tId = TextUtils.isEmpty(cId) ? "0" : tId;
        // cid is replaced last because the two lines above test the stored value. Reordering would
        // keep the stored sid and tid even when cid was missing.
        cId = TextUtils.isEmpty(cId) ? "0" : cId;
        String userId = u != null ? String.valueOf(u.getUserid()) : "0";

        String iden = param.get("iden");
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), iden);


        param.put("userid", userId);
        // pid is sent as read from the configuration, with no "0" fallback.
        param.put("pid", provinceId);
        param.put("cid", cId);
        param.put("sid", sId);
        param.put("tid", tId);
        param.put("token", token);

        return param;
    }
}

/*
 * Runs the quick-practice flow against ExamFastPricticeModel. It fetches the practice subject
 * types, asks for a paper id for a grading mode and test type, and loads a paper by id. The
 * presenter keeps no state between calls, so the caller supplies the id that getPaper uses.
 * Successes go to loadSuccess with a TYPE_ tag through the presenter's current mView. getPaperId
 * also turns two failure codes into dialogs tagged with a POP_TYPE_ value.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamFastSubjectType;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.resp.SinglePaperIdResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamFastPricticeModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.exam.IFastPricticeView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class ExamFastPricticePresenter extends BasePresenter<IFastPricticeView> {

    /**
     * TYPE_ values tag loadSuccess results by request: subject types, paper id or paper.
     */
    public static final int TYPE_SUBJECT_TYPE = 0;
    public static final int TYPE_PAPER_ID = 1;
    public static final int TYPE_PAPER = 2;
    /**
     * POP_TYPE_ values are the third argument to showDialog in getPaperId's failure handler.
     */
    public static final int POP_TYPE_RECHARGE = 0;
    public static final int POP_TYPE_RESET = 1;
    ExamFastPricticeModel model = new ExamFastPricticeModel();

    public void getFastExamSubject() {
        model.getSubjectType(prepareFastParam(), new BaseResultCallbackImpl<List<ExamFastSubjectType>>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(List<ExamFastSubjectType> s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_SUBJECT_TYPE);
                }
            }
        });
    }

    /**
     * Template parameters plus userid ("0" for a guest) and token, with the token signed from iden
     * alone when no user is stored.
     */
    private Map<String, String> prepareFastParam() {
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


    public void getPaperId(int gradingModel, int examtesttype, int loId) {
        model.getPaperId(prepareIdParam(gradingModel, examtesttype, loId), new BaseResultCallbackImpl<SinglePaperIdResp>((ILoadBaseView) mView) {

            @Override
            public void onSuccess(SinglePaperIdResp s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_PAPER_ID);
                }
            }

            // Replaces the base failure handling. Code 312 opens a dialog tagged
            // POP_TYPE_RECHARGE, 335 one tagged POP_TYPE_RESET, and any other code an error toast
            // showing msg. view.loadFailed is never called here, and mView is read at failure
            // time, so a detached presenter shows nothing.
            @Override
            public void onFailed(int code, String msg, Throwable t) {
                if (mView != null) {
                    mView.hideProgress();
                    if (312 == code) {
                        mView.showDialog("充值提示", msg, POP_TYPE_RECHARGE);
                    } else if (335 == code) {
                        mView.showDialog("友情提示", msg, POP_TYPE_RESET);
                    } else {
                        mView.toast(msg, R.drawable.toast_error);
                    }

                }
            }
        });
    }

    /**
     * Unlike the other builders here, a guest gets empty strings for userid and username rather
     * than "0". sid and tid come straight from the configuration with no fallback.
     */
    private Map<String, String> prepareIdParam(int gradingModel, int examtesttype, int loId) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");

        String sId = AppContext.getContext().getAppConfig().get("subject_sid");
        String tId = AppContext.getContext().getAppConfig().get("subject_tid");
        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String username = u != null ? u.getUsername() : "";
        String userId = u != null ? String.valueOf(u.getUserid()) : "";
        // Guest signature covers sid, tid and iden in that order; a logged-in user's stored token
        // is sent instead.
        String token = u != null ? u.getToken() : AppUtils.getParamSign(AppContext.getContext(), sId, tId, iden);
        String exTT = String.valueOf(examtesttype);

        param.put("sid", sId);
        param.put("tid", tId);
        param.put("userid", userId);
        param.put("username", username);
        param.put("token", token);

        // gradingModel selects the extra field: 2 adds loid, 3 adds useritemtype "3", and any
        // other value adds neither. For example, getPaperId(2, 1, 40) sends loid "40" and
        // examTestType "1".
        if (gradingModel == 2) {
            param.put("loid", String.valueOf(loId));
        }
        if (gradingModel == 3) {
            param.put("useritemtype", "3");
        }

        // examTestType is added for every grading mode, after the optional field.
        param.put("examTestType", exTT);

        return param;
    }

    public void getPaper(int pId) {
        model.getPaperList(preparePaperParam(pId), new BaseResultCallbackImpl<PaperSubjectBeanWrapper>((ILoadBaseView) mView) {

            @Override
            public void onSuccess(PaperSubjectBeanWrapper s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(s, TYPE_PAPER);
                }
            }

            // Only defers to the base handler, which hides progress and calls loadFailed with a
            // null tag through the captured view.
            @Override
            public void onFailed(int code, String msg, Throwable t) {
                super.onFailed(code, msg, t);

            }
        });
    }

    private Map<String, String> preparePaperParam(int pId) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> param = generator.genTemplateParam();

        String iden = param.get("iden");
        StorageUser u = BaseApplication.getAppContext().getUser_2();
        String paperId = String.valueOf(pId);
        String userId = u != null ? String.valueOf(u.getUserid()) : "";
        String userName = u != null ? u.getUsername() : "";
        // The token is always signed here over paperId, userName, userId and iden, even when a
        // user is logged in, unlike the other builders in this class that send the stored token.
        // For example, pId 1024 signs "1024" first and also sends it as pid.
        String token = AppUtils.getParamSign(AppContext.getContext(), paperId, userName, userId, iden);
        param.put("pid", paperId);
        param.put("userid", userId);
        param.put("username", userName);
        param.put("token", token);
        return param;
    }
}

/*
 * Fetches an exam paper's detail and its subject list through ExamPaperDetailModel and reports
 * both to one IExamPaperDetailView. Each request starts from a ParamGenerator template map, adds
 * its ids and a token, and hands the model a callback. The token comes from AppUtils.getParamSign
 * over the sent values plus the template's iden. Both callbacks hide progress and call the view's
 * shared loadSuccess or loadFailed, tagged with TYPE_DETAIL or TYPE_PAPER so the view can tell the
 * two responses apart.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamPaperDetail;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamPaperDetailModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamPaperDetailView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.Map;

public class ExamPaperDetailPresenter extends BasePresenter<IExamPaperDetailView>{

    ExamPaperDetailModel model = new ExamPaperDetailModel();

    /**
     * Tags passed with each loadSuccess or loadFailed call. The view gets both responses through
     * the same two methods, so 0 marks a detail response and 1 a subject-list response.
     */
    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_PAPER = 1;

    public void requestPaperDetail(boolean refresh, int pid) {
        model.requestDetail(refresh, preparePaperDetailParam(pid), new BaseResultCallbackImpl<ExamPaperDetail>(mView) {
            @Override
            public void onSuccess(ExamPaperDetail beans) {
                // When mView is null the callback does nothing, so neither hideProgress nor
                // loadSuccess runs.
                if (mView != null){
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_DETAIL);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {
                if (mView != null){
                    mView.hideProgress();
                    mView.loadFailed(code, msg, TYPE_DETAIL, throwable);
                }
            }
        });
    }

    /**
     * recid goes to the model directly, while tid is sent under the "pid" key of the parameter
     * map.
     */
    public void requestPaperList(int recid, int tid) {
        model.requestPaperList(recid, prepareListParam(tid), new BaseResultCallbackImpl<PaperSubjectBeanWrapper>(mView) {
            @Override
            public void onSuccess(PaperSubjectBeanWrapper beans) {
                if (mView != null){
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_PAPER);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {
                if (mView != null){
                    mView.hideProgress();
                    mView.loadFailed(code, msg, TYPE_PAPER, throwable);
                }
            }
        });
    }

    private Map<String, String> prepareListParam(int tid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();
        String iden = param.get("iden");

        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();
        String ptid = String.valueOf(tid);
        // Without a stored user the request still goes out with an empty username and userid "0",
        // and the token is signed over those placeholder values.
        String username = storageUser != null ? storageUser.getUsername() : "";
        String userid = storageUser != null ? String.valueOf(storageUser.getUserid()) : "0";
        String token = AppUtils.getParamSign(AppContext.getContext(), ptid, username, userid, iden);

        param.put("pid", ptid);
        param.put("username", username);
        param.put("userid", userid);
        param.put("token", token);

        return param;
    }

    private Map<String, String> preparePaperDetailParam(int pid){
        Map<String, String> param = new ParamGenerator().genTemplateParam();
        String iden = param.get("iden");

        // The detail token signs only the pid string and iden, e.g. pid 42 is signed as "42"
        // followed by iden.
        String spid = String.valueOf(pid);
        String token = AppUtils.getParamSign(AppContext.getContext(), spid, iden);

        param.put("pid", spid);
        param.put("token", token);

        return param;
    }
}

/*
 * Fetches practice history, the answer analysis for one record, and the question list for redoing
 * a paper. Each public method builds a map from a ParamGenerator template and calls the model. A
 * page argument, where given, goes to the model separately rather than into the map. Callbacks
 * hide progress and tag results with TYPE_HISTORY, TYPE_ANALYSIS or TYPE_REDO. Unlike the other
 * personal presenters, the builders handle a missing stored user by using fallback values and a
 * signed token instead of throwing.
 */
package com.gardetec.tc.mvp_p.personal;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.personal.PricticeHistoryModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.personal.IPricticeHistoryView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PricticeHistoryPresenter extends BasePresenter<IPricticeHistoryView> {
    /**
     * Request codes the view gets with each result, so it can tell history, analysis and redo
     * responses apart.
     */
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_ANALYSIS = 1;
    public static final int TYPE_REDO = 2;

    /**
     * Never cleared, because this class does not override onDetach.
     */
    PricticeHistoryModel model = new PricticeHistoryModel();

    public void getHistoryList(int page) {
        model.getHistoryList(getHistoryListParam(page),
                new BaseResultCallbackImpl<List<ExamPricticeHistory>>(mView) {
            @Override
            public void onSuccess(List<ExamPricticeHistory> data) {
                if(PricticeHistoryPresenter.this.mView != null) {
                    PricticeHistoryPresenter.this.mView.hideProgress();
                    PricticeHistoryPresenter.this.mView.loadSuccess(data,TYPE_HISTORY);
                }
            }

            @Override
            public void onFailed(int code, String desc, Throwable throwable) {
                if(PricticeHistoryPresenter.this.mView != null) {
                    PricticeHistoryPresenter.this.mView.hideProgress();
                    PricticeHistoryPresenter.this.mView.loadFailed(code,desc,TYPE_HISTORY,throwable);
                }
            }
        });
    }

    /**
     * page goes straight to the model while recId goes into the map, so page is not among the
     * map's fields.
     */
    public void getAnalysisList(int page,int recId) {
        model.getAnalysisList(page,prepareAnalysisListParam(recId),
                new BaseResultCallbackImpl<ArrayList<PaperSubjectBean>>(mView) {
                    @Override
                    public void onSuccess(ArrayList<PaperSubjectBean> data) {
                        if(PricticeHistoryPresenter.this.mView != null) {
                            PricticeHistoryPresenter.this.mView.hideProgress();
                            PricticeHistoryPresenter.this.mView.loadSuccess(data,TYPE_ANALYSIS);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc, Throwable throwable) {
                        if(PricticeHistoryPresenter.this.mView != null) {
                            PricticeHistoryPresenter.this.mView.hideProgress();
                            PricticeHistoryPresenter.this.mView.loadFailed(code,desc,TYPE_ANALYSIS,throwable);
                        }
                    }
                });
    }

    /**
     * As with the analysis list, page is passed to the model separately and pid goes into the map.
     */
    public void getRedoList(int page,int pid) {
        model.getRedoList(page,prepareRedoListParam(pid),
                new BaseResultCallbackImpl<PaperSubjectBeanWrapper>(mView) {
                    @Override
                    public void onSuccess(PaperSubjectBeanWrapper data) {
                        if(PricticeHistoryPresenter.this.mView != null) {
                            PricticeHistoryPresenter.this.mView.hideProgress();
                            PricticeHistoryPresenter.this.mView.loadSuccess(data,TYPE_REDO);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc, Throwable throwable) {
                        if(PricticeHistoryPresenter.this.mView != null) {
                            PricticeHistoryPresenter.this.mView.hideProgress();
                            PricticeHistoryPresenter.this.mView.loadFailed(code,desc,TYPE_REDO,throwable);
                        }
                    }
                });
    }

    /**
     * 准备重做列表参数
     */
    private Map<String, String> prepareRedoListParam(int pid) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();
        String iden = map.get("iden");

        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        String pidStr = String.valueOf(pid);
        String username = userInfo != null ? userInfo.getUsername() : "";
        String userid = userInfo != null ? String.valueOf(userInfo.getUserid()) : "";
        // The token is always signed here, even when a user is stored. For example, with no user
        // and pid 7, the signature covers "7", "", "" and iden.
        String token = AppUtils.getParamSign(AppContext.getContext(),pidStr,username,userid,iden);

        map.put("pid", pidStr);
        map.put("username", username);
        map.put("userid", userid);
        map.put("token", token);

        return map;
    }

    /**
     * 准备解析列表参数
     */
    private Map<String, String> prepareAnalysisListParam(int recId) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();
        String iden = map.get("iden");

        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        String recIdStr = String.valueOf(recId);
        String username = userInfo != null ? userInfo.getUsername() : "";
        String userid = userInfo != null ? String.valueOf(userInfo.getUserid()) : "";
        // A stored user's token is used if there is one; otherwise the token is signed over iden
        // alone, with username and userid left empty.
        String token = userInfo != null ? userInfo.getToken() : AppUtils.getParamSign(AppContext.getContext(),iden);

        map.put("recid", recIdStr);
        map.put("username", username);
        map.put("userid", userid);
        map.put("token", token);

        return map;
    }

    /**
     * 准备获取练习历史参数
     */
    private Map<String, String> getHistoryListParam(int page) {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> map = generator.genTemplateParam();
        String iden = map.get("iden");

        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        // With no stored user, userid falls back to "0" here, while the other two builders use "".
        String userid = userInfo != null ? String.valueOf(userInfo.getUserid()) : "0";
        String pageStr = String.valueOf(page);
        // With no user, the token signs the page string and iden. For example, page 1 signs "1"
        // together with iden.
        String token = userInfo != null ? userInfo.getToken() : AppUtils.getParamSign(AppContext.getContext(),pageStr,iden);

        map.put("userid", userid);
        map.put("page", pageStr);
        map.put("token", token);

        return map;
    }
}

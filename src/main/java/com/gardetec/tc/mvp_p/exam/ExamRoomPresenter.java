/*
 * Loads the exam room's top list and its paged paper list through ExamRoomModel and reports both
 * to one IExamRoomView. Both requests take an ExamRoomParamBean and build a ParamGenerator
 * template map with a token from AppUtils.getParamSign over their ids and the template's iden.
 * Callbacks hide progress and call the view's shared loadSuccess or loadFailed. They tag the top
 * list as TYPE_TOP_LIST and paper pages by the bean's isRefresh flag, so the view can replace or
 * append.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamRoomSubject;
import com.gardetec.tc.bean.exam.ExamRoomTopChild;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamRoomModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamRoomView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class ExamRoomPresenter extends BasePresenter<IExamRoomView>{

    ExamRoomModel model = new ExamRoomModel();
    /**
     * Tags for the shared view callbacks: 0 for the top list, 1 for a refreshed first page of
     * papers, 2 for an appended page.
     */
    public static final int TYPE_TOP_LIST = 0;
    public static final int TYPE_PAPER_REFRESH = 1;
    public static final int TYPE_PAPER_MORE = 2;

    public void requestTopList(ExamRoomParamBean param) {
        // Only cid, sid and tid of the bean are used for the top list; the other fields are
        // ignored.
        model.requestTop(prepareTopParam(param.cid, param.sid, param.tid), new BaseResultCallbackImpl<List<ExamRoomTopChild>>(mView) {
            @Override
            public void onSuccess(List<ExamRoomTopChild> beans) {
                if (mView != null){
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_TOP_LIST);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {
                if (mView != null){
                    mView.hideProgress();
                    mView.loadFailed(code, msg, TYPE_TOP_LIST, throwable);

                }
            }
        });
    }

    private Map<String, String> prepareTopParam(int cid, int sid, int tid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();
        String iden = param.get("iden");

        String scid = String.valueOf(cid);
        String ssid = String.valueOf(sid);
        String stid = String.valueOf(tid);

        String token = AppUtils.getParamSign(AppContext.getContext(), scid, ssid, stid, iden);

        param.put("cid", scid);
        param.put("sid", ssid);
        param.put("tid", stid);
        param.put("token", token);

        // shengfen is added after signing and is not part of the token; it comes from the app
        // config's area_name entry.
        param.put("shengfen", AppContext.getContext().getAppConfig().get("area_name"));

        return param;
    }



    public void requestPaperList(ExamRoomParamBean param) {
        model.requestPaper(preparePaperParam(param), new BaseResultCallbackImpl<List<ExamRoomSubject>>(mView) {
            @Override
            public void onSuccess(List<ExamRoomSubject> beans) {
                if (mView != null){
                    mView.hideProgress();
                    // The callback reads param.isRefresh when the response arrives, not when the
                    // request is made. Changing the same bean before then changes which tag the
                    // view receives: true gives TYPE_PAPER_REFRESH (1), false gives
                    // TYPE_PAPER_MORE (2).
                    mView.loadSuccess(beans, param.isRefresh ? TYPE_PAPER_REFRESH : TYPE_PAPER_MORE);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {

                if (mView != null){
                    mView.hideProgress();
                    mView.loadFailed(code, msg, param.isRefresh ? TYPE_PAPER_REFRESH : TYPE_PAPER_MORE, throwable);
                }

            }
        });
    }

    private Map<String, String> preparePaperParam(ExamRoomParamBean param){
        Map<String ,String> commParam = new ParamGenerator().genTemplateParam();
        String iden = commParam.get("iden");
        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();
        String uUserid;
        String uSid;
        String uCid;
        String uTid;
        String uPtype;
        String uKey;
        String uOrder;
        String uPage;
        String uToken;

        // userid falls back to "0" without a stored user and is the one field left out of the
        // signature.
        uUserid = storageUser == null ? "0" : String.valueOf(storageUser.getUserid());
        uCid = String.valueOf(param.cid);
        uSid = String.valueOf(param.sid);
        uTid = String.valueOf(param.tid);
        uPtype = String.valueOf(param.ptype);
        uKey = String.valueOf(param.key);
        uOrder = String.valueOf(param.order);
        uPage = String.valueOf(param.page);

        // The signature covers cid, sid, tid, ptype, key, order and page in that order, followed
        // by iden; e.g. page 3 is signed as the string "3".
        uToken = AppUtils.getParamSign(AppContext.getContext(), uCid, uSid, uTid, uPtype, uKey, uOrder, uPage, iden);

        commParam.put("userid", uUserid);
        commParam.put("cid", uCid);
        commParam.put("sid", uSid);
        commParam.put("tid", uTid);
        commParam.put("ptype", uPtype);
        commParam.put("key", uKey);
        commParam.put("order", uOrder);
        commParam.put("page", uPage);
        commParam.put("token", uToken);
        return commParam;
    }
}

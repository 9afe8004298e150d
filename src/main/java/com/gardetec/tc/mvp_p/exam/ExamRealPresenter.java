/*
 * Submits an answer card and collects items through ExamRealModel, reporting successes to
 * IExamRealView. The parameter map starts from a ParamGenerator template and adds user fields, ids
 * and a token. For submission it also adds timing values read from preferences and the answer
 * string. The success tag tells the view whether the result came from collect or from a
 * submission, and whether that submission asked for a jump.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.resp.PaperPostResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamRealModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamRealView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.PreferenceUtils;

import java.util.Map;

public class ExamRealPresenter extends BasePresenter<IExamRealView> {

    ExamRealModel model = new ExamRealModel();
    /**
     * Success tags: 0 for a submission that should jump, 2 for one that should not, and 1 for a
     * collect result.
     */
    public static final int TYPE_POST_CARD_WITH_JUMP = 0;
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_POST_CARD_NO_JUMP = 2;

    /**
     * tid goes to the model separately and ttop is sent as "pid". Only onSuccess is overridden, so
     * failures are handled by BaseResultCallbackImpl's default for mView.
     */
    public void postCard(int tid, int ttop, int rrecid, String answerCard, boolean needJump){
        model.postCard(tid, prepareParam(ttop, rrecid, answerCard), new BaseResultCallbackImpl<PaperPostResp>(mView){
            @Override
            public void onSuccess(PaperPostResp beans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(beans, needJump? TYPE_POST_CARD_WITH_JUMP:TYPE_POST_CARD_NO_JUMP);
                }
            }
        });
    }

    public void collect(int pid, int pidType, int sub_typeid){
        model.collect(prepareCollectParam(pid, pidType, sub_typeid), new BaseResultCallbackImpl<Object>(mView) {
            @Override
            public void onSuccess(Object beans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_COLLECT);
                }
            }
        });
    }

    private Map<String, String> prepareCollectParam(int pid, int pidType, int sub_typeid){

        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        // A stored user is required; username, userid and the saved token are read from it
        // directly.
        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();
        String username = storageUser.getUsername();
        String userid = String.valueOf(storageUser.getUserid());
        String ssub_type_id = String.valueOf(sub_typeid);
        String spid = String.valueOf(pid);
        // Maps pidType onto pid_type: 4 becomes "1", 2 becomes "2", and any other value, e.g. 1 or
        // 3, becomes "0".
        String spid_type = pidType == 4 ? "1" : pidType == 2 ? "2" : "0";
        String token = storageUser.getToken();

        param.put("userid", userid);
        param.put("pid", spid);
        param.put("pid_type", spid_type);
        param.put("username", username);
        param.put("stid", ssub_type_id);
        param.put("token", token);

        return param;
    }

    private Map<String, String> prepareParam(int ttop, int rrecid, String answerCard){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        String iden = param.get("iden");

        String sSubjectId = String.valueOf(ttop);
        String sRecid = String.valueOf(rrecid);
        String sTimeBegin;
        String sStopTime;

        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();
        String username;
        String userid;
        String token;

        username = storageUser != null ? storageUser.getUsername() : "";
        userid = storageUser != null ? String.valueOf(storageUser.getUserid()) : "0";

        // Both values come from preferences with fallbacks. A missing begin value is sent as "-1".
        // The stop value is integer-divided by 1000, so 125999 becomes "125" and a missing value
        // "0".
        sTimeBegin = String.valueOf((long)PreferenceUtils.get("sxb_etb", -1l));
        sStopTime = String.valueOf((long)PreferenceUtils.get("sxb_etpd", 0l) / 1000L);

        // A stored user's saved token is used as is. Without one, the token signs pid, recid, the
        // empty username, userid "0", both time strings and iden. The answer card itself is not
        // part of that signature.
        token = storageUser != null ? storageUser.getToken() : AppUtils.getParamSign(AppContext.getContext(), sSubjectId, sRecid, username, userid, sTimeBegin, sStopTime, iden);


        param.put("pid", sSubjectId);
        param.put("recid", sRecid);
        param.put("username", username);
        param.put("userid", userid);
        param.put("TimeBegin", sTimeBegin);
        param.put("StopTimes", sStopTime);
        param.put("itemMyAnsList", answerCard);
        param.put("token", token);

        return param;
    }
}

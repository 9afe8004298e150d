/*
 * Requests extra subject information and a permission check through ExamRealPageModel and reports
 * both to one IExamRealPageView. Each request builds a ParamGenerator template map and adds ids,
 * user fields and a token. Both callbacks hide progress and call the view's shared loadSuccess or
 * loadFailed, tagged TYPE_BESIDES or TYPE_PERMISSION. A view that fires both requests can
 * therefore route each response by its tag.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.resp.ExamBesidesInfoResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamRealPageModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamRealPageView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.Map;

public class ExamRealPagePresenter extends BasePresenter<IExamRealPageView>{
    ExamRealPageModel model = new ExamRealPageModel();

    /**
     * Tags that tell the view which request a shared loadSuccess or loadFailed call answers: 0 for
     * the subject info, 1 for the permission check.
     */
    public static final int TYPE_BESIDES = 0;
    public static final int TYPE_PERMISSION = 1;
    public void getSubjectBesidesInfo(int stid){
        model.getSubjectBesidesInfo(preparaBesidesParam(stid), new BaseResultCallbackImpl<ExamBesidesInfoResp>(mView) {
            @Override
            public void onSuccess(ExamBesidesInfoResp beans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_BESIDES);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadFailed(code, msg, TYPE_BESIDES, throwable);
                }
            }
        });

    }

    /**
     * pid is sent under the "recid" key by preparePermissionParam, while rrecid is handed to the
     * model separately.
     */
    public void checkPermission(int rrecid, int pid){
        model.checkPermission(rrecid, preparePermissionParam(pid), new BaseResultCallbackImpl<Object>(mView) {
            @Override
            public void onSuccess(Object beans) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(beans, TYPE_PERMISSION);
                }
            }

            @Override
            public void onFailed(int code, String msg, Throwable throwable) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadFailed(code, msg, TYPE_PERMISSION, throwable);
                }
            }
        });

    }

    private Map<String, String> preparePermissionParam(int pid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        String iden = param.get("iden");

        String sRecid = String.valueOf(pid);

        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();
        String username;
        String userid;
        String token;

        username = storageUser != null ? storageUser.getUsername() : "";
        userid = storageUser != null ? String.valueOf(storageUser.getUserid()) : "0";
        // With a stored user the token is that user's saved token. Without one it is a signature
        // over recid, the empty username, userid "0" and iden, so anonymous requests still carry a
        // token.
        token = storageUser != null ? storageUser.getToken() : AppUtils.getParamSign(AppContext.getContext(), sRecid, username, userid, iden);

        param.put("recid", sRecid);
        param.put("username", username);
        param.put("userid", userid);
        param.put("token", token);

        return param;
    }

    private Map<String, String> preparaBesidesParam(int stid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        // A stored user is required here: userid, username and token are read from it without a
        // null check.
        StorageUser user = BaseApplication.getAppContext().getUser_2();

        String sStid = String.valueOf(stid);
        String userId = String.valueOf(user.getUserid());
        String username = user.getUsername();
        String token = user.getToken();

        param.put("stid", sStid);
        param.put("userid", userId);
        param.put("username", username);
        param.put("token", token);

        return param;
    }

}

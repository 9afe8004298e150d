/*
 * Loads and saves a user's exam category choices through SubjectManagerModel. Both requests share
 * one view, and each callback tags its reply with TYPE_LIST or TYPE_POST as the what argument so
 * the view can tell them apart. Both callbacks hide progress before reporting, and skip the view
 * entirely when mView is null at reply time. Unlike the setting presenters, parameter building
 * reads the stored user with no null fallback, so a signed-in user is required.
 */
package com.gardetec.tc.mvp_p.setting;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.setting.PostExamBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.setting.SubjectManagerModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.setting.ISubjectManagerView;

import java.util.List;
import java.util.Map;

public class SubjectManagerPresenter extends BasePresenter<ISubjectManagerView> {

    public static final int TYPE_LIST = 0;//获取考试分类
    public static final int TYPE_POST = 1;//保存考试分类

    SubjectManagerModel model = new SubjectManagerModel();

    /**
     * subjectId and typeId are sent as sid and tid next to a fixed cid of "2"; getList(3, 5) sends
     * sid "3" and tid "5".
     */
    public void getList(int subjectId, int typeId) {
        model.getList(prepareListParam(subjectId,typeId),new BaseResultCallbackImpl<List<PostExamBean>>((ILoadBaseView)mView) {
            @Override
            public void onSuccess(List<PostExamBean> result) {
                // Read through the outer instance, so the check sees mView as it is when the reply
                // arrives, not the value handed to the callback at request time.
                if(SubjectManagerPresenter.this.mView != null){
                    SubjectManagerPresenter.this.mView.hideProgress();
                    SubjectManagerPresenter.this.mView.loadSuccess(result,TYPE_LIST);
                }
            }
            @Override
            public void onFailed(int code, String msg, Throwable ex) {
                if(SubjectManagerPresenter.this.mView != null){
                    SubjectManagerPresenter.this.mView.hideProgress();
                    SubjectManagerPresenter.this.mView.loadFailed(code,msg,TYPE_LIST,ex);
                }
            }
        });
    }

    private Map<String, String> prepareListParam(int subjectId, int typeId) {
        ParamGenerator paramgen = new ParamGenerator();
        Map<String,String> values = paramgen.genTemplateParam();
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        // getUser_2 must return a user here; there is no fallback id or signed token as in the
        // other presenters.
        String userid = String.valueOf(user.getUserid());
        String subject = String.valueOf(subjectId);
        String type = String.valueOf(typeId);
        String token = user.getToken();

        values.put("userid",userid);
        values.put("cid","2");
        values.put("sid",subject);
        values.put("tid",type);
        values.put("token",token);
        return values;
    }


    /**
     * subjectType is sent as its decimal string, and format is passed through unchanged under the
     * geshi key.
     */
    public void postSave(int subjectType, String format) {

        model.postSave(preparePostParam(subjectType,format),new BaseResultCallbackImpl<Object>((ILoadBaseView)mView) {
            @Override
            public void onSuccess(Object result) {
                // The save reply is passed on as a plain Object, not parsed into a bean.
                if(SubjectManagerPresenter.this.mView != null){
                    SubjectManagerPresenter.this.mView.hideProgress();
                    SubjectManagerPresenter.this.mView.loadSuccess(result,TYPE_POST);
                }
            }
            @Override
            public void onFailed(int code, String msg, Throwable ex) {
                if(SubjectManagerPresenter.this.mView != null){
                    SubjectManagerPresenter.this.mView.hideProgress();
                    SubjectManagerPresenter.this.mView.loadFailed(code,msg,TYPE_POST,ex);
                }
            }
        });

    }

    private Map<String, String> preparePostParam(int subjectType, String format) {
        ParamGenerator paramgen = new ParamGenerator();
        Map<String,String> values = paramgen.genTemplateParam();
        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userid = String.valueOf(user.getUserid());
        String subjectT = String.valueOf(subjectType);
        String token = user.getToken();

        values.put("userid",userid);
        values.put("subjectType",subjectT);
        values.put("geshi",format);
        values.put("token",token);
        return values;


    }
}

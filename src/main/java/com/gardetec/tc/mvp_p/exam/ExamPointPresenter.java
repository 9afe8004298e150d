/*
 * Loads a list of exam points for sid, tid and loid through ExamPointModel, leaving response
 * handling to BaseResultCallbackImpl bound to the view.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamPointModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamPointView;

import java.util.List;
import java.util.Map;

public class ExamPointPresenter extends BasePresenter<IExamPointView>{

    ExamPointModel model = new ExamPointModel();

    public void loadData(int sid, int tid, int loid){
        // The anonymous callback overrides nothing, so results reach mView only through
        // BaseResultCallbackImpl's default handling.
        model.loadData(prepareParam(sid, tid, loid), new BaseResultCallbackImpl<List<ExamPoint>>(mView){});
    }

    private Map<String, String> prepareParam(int sid, int tid, int loid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        // A stored user is required; its userid and saved token are sent as is, next to the three
        // ids as decimal strings.
        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();

        String ssid = String.valueOf(sid);
        String ttid = String.valueOf(tid);
        String userid = String.valueOf(storageUser.getUserid());
        String token = storageUser.getToken();
        String lloid = String.valueOf(loid);

        param.put("sid", ssid);
        param.put("tid", ttid);
        param.put("userid", userid);
        param.put("token", token);
        param.put("loid", String.valueOf(lloid));

        return param;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // model is null after detaching, so loadData must not be called again afterwards.
        model = null;
    }
}

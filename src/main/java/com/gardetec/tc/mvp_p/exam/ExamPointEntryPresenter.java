/*
 * Loads a list of exam points for the given sid and tid through ExamPointEntryModel, leaving
 * response handling to BaseResultCallbackImpl bound to the view.
 */
package com.gardetec.tc.mvp_p.exam;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamPoint;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamPointEntryModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.exam.IExamPointEntryView;

import java.util.List;
import java.util.Map;

public class ExamPointEntryPresenter extends BasePresenter<IExamPointEntryView>{

    ExamPointEntryModel model = new ExamPointEntryModel();

    public void loadData(int sid, int tid){
        // The anonymous callback overrides nothing, so success and failure go through
        // BaseResultCallbackImpl's default handling for mView.
        model.loadData(prepareParam(sid, tid), new BaseResultCallbackImpl<List<ExamPoint>>(mView){});
    }

    private Map<String, String> prepareParam(int sid, int tid){
        Map<String ,String> param = new ParamGenerator().genTemplateParam();

        // A stored user is required: its userid and saved token go straight into the map, with no
        // computed signature.
        StorageUser storageUser = BaseApplication.getAppContext().getUser_2();

        String ssid = String.valueOf(sid);
        String ttid = String.valueOf(tid);
        String userid = String.valueOf(storageUser.getUserid());
        String token = storageUser.getToken();

        param.put("sid", ssid);
        param.put("tid", ttid);
        param.put("userid", userid);
        param.put("token", token);

        return param;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, model is null, so loadData must not be called again on this presenter.
        model = null;
    }
}

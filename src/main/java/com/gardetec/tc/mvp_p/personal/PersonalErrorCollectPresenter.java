/*
 * Loads, deletes and opens the user's wrong-answer questions. The structure matches the collect
 * presenter: each public method builds a parameter map from a ParamGenerator template plus the
 * stored user's userid and token, and calls the model. Its callback hides progress and passes the
 * result or failure to the view tagged TYPE_LIST, TYPE_DELETE or TYPE_DETAIL. Unlike the collect
 * list, load takes only a page and forwards no type.
 */
package com.gardetec.tc.mvp_p.personal;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.personal.ErrorSubject;
import com.gardetec.tc.bean.resp.ErCollectionResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.personal.PersonalErrorSubjectModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.personal.IErrorSubjectView;

import java.util.List;
import java.util.Map;

public class PersonalErrorCollectPresenter extends BasePresenter<IErrorSubjectView> {
    /**
     * Request codes for loadSuccess and loadFailed; the view checks them to tell list, delete and
     * detail results apart.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_DETAIL = 2;

    PersonalErrorSubjectModel model = new PersonalErrorSubjectModel();

    /**
     * Each call loads one page; page is sent as its decimal string, so page 2 becomes "2".
     */
    public void load(int page) {
        model.load(prepareParam(page),
                new BaseResultCallbackImpl<List<ErrorSubject>>(mView) {
                    @Override
                    public void onSuccess(List<ErrorSubject> data) {
                        // A response that arrives after onDetach nulls mView through super is
                        // dropped here.
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadSuccess(data, TYPE_LIST);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc, Throwable throwable) {
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadFailed(code, desc, TYPE_LIST, throwable);
                        }
                    }
                });
    }

    /**
     * ids is passed through as one string under "ids", with no parsing or validation here.
     */
    public void delete(String ids) {
        model.delete(prepareDeleteParam(ids),
                new BaseResultCallbackImpl(mView) {
                    @Override
                    public void onSuccess(Object data) {
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadSuccess(data, TYPE_DELETE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc, Throwable throwable) {
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadFailed(code, desc, TYPE_DELETE, throwable);
                        }
                    }
                });
    }

    /**
     * Both stid and itemType are turned into strings and sent as "stid" and "itemtype".
     */
    public void getPaperDetail(int stid, int itemType) {
        model.getPaperDetail(prepareDetailParam(stid, itemType),
                new BaseResultCallbackImpl<ErCollectionResp>(mView) {
                    @Override
                    public void onSuccess(ErCollectionResp data) {
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadSuccess(data, TYPE_DETAIL);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc, Throwable throwable) {
                        if (PersonalErrorCollectPresenter.this.mView != null) {
                            PersonalErrorCollectPresenter.this.mView.hideProgress();
                            PersonalErrorCollectPresenter.this.mView.loadFailed(code, desc, TYPE_DETAIL, throwable);
                        }
                    }
                });
    }

    private Map<String, String> prepareDeleteParam(String ids) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        // A logged-in user is required; if getUser_2() returns null, the next line throws
        // NullPointerException.
        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        String userid = String.valueOf(userInfo.getUserid());
        String token = userInfo.getToken();

        map.put("userid", userid);
        map.put("ids", ids);
        map.put("token", token);
        return map;
    }

    /**
     * 准备参数
     */
    private Map<String, String> prepareParam(int page) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");

        // The same user lookup as the other builders, with no null fallback.
        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        String userid = String.valueOf(userInfo.getUserid());
        String pageStr = String.valueOf(page);
        // The request token is the user's stored token rather than a signature.
        String token = userInfo.getToken();

        map.put("userid", userid);
        map.put("page", pageStr);
        map.put("token", token);
        return map;
    }

    private Map<String, String> prepareDetailParam(int stid, int itemType) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");

        // Needs a stored user, as prepareParam does.
        StorageUser userInfo = BaseApplication.getAppContext().getUser_2();
        String userid = String.valueOf(userInfo.getUserid());
        String itemtype = String.valueOf(itemType);
        String stidStr = String.valueOf(stid);
        String token = userInfo.getToken();

        map.put("userid",userid);
        map.put("stid",stidStr);
        map.put("itemtype",itemtype);
        map.put("token",token);
        return map;
    }

    /**
     * After this, the public methods must not be called, since model is null.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        //解除对model的引用
        model = null;
    }
}

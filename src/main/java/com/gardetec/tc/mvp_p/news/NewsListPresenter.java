/*
 * Requests one page of news, filtered by the area and subject settings stored in AppConfig, and
 * passes the list to the view. The refreshOrLoadmore flag is not sent to the server; it is handed
 * back with both success and failure so the view can tell a refresh from an appended page. Guests
 * get a signed token over all query values, while a logged-in user sends the stored token.
 */
package com.gardetec.tc.mvp_p.news;

import android.text.TextUtils;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.news.ListBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.news.NewsListModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.news.INewsListView;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class NewsListPresenter extends BasePresenter<INewsListView> {

    NewsListModel model = new NewsListModel();

    public void getList(int page, boolean refreshOrLoadmore) {
        // refreshOrLoadmore is captured by the callback and is not part of the request.
        model.getList(prepareParam(page), new BaseResultCallbackImpl<List<ListBean>>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(List<ListBean> list) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(list, refreshOrLoadmore);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadFailed(errorCode, msg, refreshOrLoadmore, e);
                }
            }
        });
    }

    private Map<String, String> prepareParam(int page) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");

        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userId;
        if (null == user) userId = "0";
        else userId = String.valueOf(user.getUserid());

        AppConfig appConfig = AppContext.getContext().getAppConfig();
        // areaId has no fallback, so whatever the config returns, even null or empty, is sent as
        // pid.
        String areaId = appConfig.get("area_id");
        String categoryId = appConfig.get("subject_cid");
        String subjectId = appConfig.get("subject_sid");
        String typeId = appConfig.get("subject_tid");

        // sid and tid fall back to "0" only when no category is set
        if (TextUtils.isEmpty(categoryId))
            subjectId = "0";
        if (TextUtils.isEmpty(categoryId))
            typeId = "0";
        // categoryId must be replaced last because the two checks above test it; for cid "" and
        // sid "12", sid, tid and cid all become "0", while for cid "3" sid and tid keep their
        // config values.
        if (TextUtils.isEmpty(categoryId))
            categoryId = "0";

        String pageStr = String.valueOf(page);

        String token;
        // The page size is fixed at 10 items.
        String pagesize = "10";
        if (null == user) {
            // The guest signature covers userid, pid, cid, sid, tid, page, pagesize and iden in
            // this order, using the same values that are put into the map below.
            token = AppUtils.getParamSign(AppContext.getContext(), userId, areaId, categoryId, subjectId, typeId, pageStr, pagesize, iden);
        } else token = user.getToken();

        map.put("userid", userId);
        // The area setting is sent under the key "pid".
        map.put("pid", areaId);
        map.put("cid", categoryId);
        map.put("sid", subjectId);
        map.put("tid", typeId);
        map.put("page", pageStr);
        map.put("pagesize", pagesize);
        map.put("token", token);

        return map;
    }
}

package com.gardetec.tc.mvp_p.exam;

import android.app.Activity;
import android.util.SparseArray;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.exam.ExamScoreBoardBean;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.mvp_m.exam.ExamScoreResultModel;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.BaseResultCallbackImpl;
import com.gardetec.tc.mvp_v.ILoadBaseView;
import com.gardetec.tc.mvp_v.exam.IExamScoreResultView;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches the final result of a paper, copies each answer result onto the local subjects, then
 * groups them off the main thread.
 */
public class ExamScoreResultPresenter extends BasePresenter<IExamScoreResultView> {
    Activity mContext;
    ExamScoreResultModel model = new ExamScoreResultModel();

    @Override
    public void onAttach(IExamScoreResultView view) {
        super.onAttach(view);
        // The attached view must be an Activity or this cast throws; mContext is used later to
        // post the grouped result back to the UI thread.
        mContext = (Activity) view;
    }


    /**
     * Load type sent with the paper result to loadSuccess and loadFailed.
     */
    public static final int TYPE_ANSWER = 0;

    /**
     * 请求试卷最终结果
     *
     * @param recId 试卷id
     */
    public void requestAnswer(int paperMode, int recId, ArrayList<PaperSubjectBean> paperData) {
        // loadSuccess fires before grouping starts; hideProgress is left to the grouped callback,
        // which is posted even when stlist is null or empty.
        model.requestAnswer(paperMode, prepareAnswerParam(recId), new BaseResultCallbackImpl<ExamScoreBoardBean>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(ExamScoreBoardBean bean) {
                if (mView != null) {
                    mView.loadSuccess(bean, TYPE_ANSWER);
                    classifyPaperSubject(paperMode, bean, paperData);//根据试卷的题型分类
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadFailed(errorCode, msg, TYPE_ANSWER, e);
                }
            }
        });
    }

    /**
     * Paper mode that groups subjects by btid; any other mode groups by itemtype into four lists.
     */
    public static final int TYPE_P = 1;

    private void classifyPaperSubject(int paperMode, ExamScoreBoardBean bean, ArrayList<PaperSubjectBean> paperData) {
        // Runs on a pool thread and edits paperData items in place. Only the containers for the
        // current mode are created, and the others stay null.
        ThreadManager.getInstance().get().execute(new Runnable() {
            List<PaperSubjectBean> singleList;
            List<PaperSubjectBean> multiList;
            List<PaperSubjectBean> judgeList;
            List<PaperSubjectBean> mindList;
            SparseArray<List<PaperSubjectBean>> typeList;

            @Override
            public void run() {
                if (paperMode == TYPE_P) {//按题目类型分类
                    typeList = new SparseArray<List<PaperSubjectBean>>();
                } else {
                    singleList = new ArrayList<PaperSubjectBean>();
                    multiList = new ArrayList<PaperSubjectBean>();
                    judgeList = new ArrayList<PaperSubjectBean>();
                    mindList = new ArrayList<PaperSubjectBean>();
                }
                List<ExamScoreBoardBean.StlistBean> stlist = bean.stlist;
                if (stlist != null && stlist.size() > 0) {
                    // Every subject is grouped, even without a matching result; it then keeps
                    // whatever answer fields it already had.
                    for (PaperSubjectBean subject : paperData) {
                        // This local bean hides the outer ExamScoreBoardBean parameter inside the
                        // loop.
                        ExamScoreBoardBean.StlistBean bean = findDelegateItem(stlist, subject);
                        if (bean != null) {//匹配到对应的答题结果和解析
                            // Only result 1 counts as right; any other value gives 0.
                            subject.isRight = 1 == bean.result ? 1 : 0;
                            subject.answer = bean.answer;
                            subject.analyses = bean.analyses;
                            subject.WYanalyses = bean.WYanalyses;
                        }

                        if (paperMode == TYPE_P) {
                            classifyBySubjectType(typeList, subject);
                        } else {//试卷题型分类
                            classifyByItemType(singleList, multiList, judgeList, mindList, subject);
                        }
                    }
                }
                // View callbacks must run on the UI thread, so the grouped result is posted
                // through the Activity.
                mContext.runOnUiThread(() -> {
                    //回调分类结果
                    mView.hideProgress();
                    if (paperMode != TYPE_P) {
                        mView.onOtherPaperResult(singleList, multiList, judgeList, mindList);
                    } else {
                        mView.onNormalPaperResult(typeList);
                    }
                });
            }
        });
    }

    //根据题型分类
    final void classifyByItemType(List<PaperSubjectBean> singleList, List<PaperSubjectBean> multiList
            , List<PaperSubjectBean> judgeList, List<PaperSubjectBean> mindList, PaperSubjectBean bean) {
        // An itemtype outside 0 to 3 lands in no list and is silently dropped.
        int itemtype = bean.itemtype;
        switch (itemtype) {
            case 0://单选题
                singleList.add(bean);
                break;
            case 1://多选
                multiList.add(bean);
                break;
            case 2://判断
                judgeList.add(bean);
                break;
            case 3://简答
                mindList.add(bean);
                break;
        }

    }

    /**
     * Creates each btid group on first use; subjects keep paperData order within a group.
     */
    final void classifyBySubjectType(SparseArray<List<PaperSubjectBean>> array, PaperSubjectBean bean) {
        int btid = bean.btid;
        List<PaperSubjectBean> list = array.get(btid);
        if (null == list) {
            list = new ArrayList<>();
            array.put(btid, list);
        }
        list.add(bean);
    }

    /**
     * Linear search by stid, so with duplicate stid the first entry wins.
     */
    final ExamScoreBoardBean.StlistBean findDelegateItem(List<ExamScoreBoardBean.StlistBean> list, PaperSubjectBean bean) {
        for (ExamScoreBoardBean.StlistBean item : list) {
            if (bean.stid == item.stid) return item;
        }
        return null;
    }


    /**
     * A logged-in user sends the stored token. A guest sends username "", userid "0" and a token
     * signed over recid, username, userid and iden.
     */
    private Map<String, String> prepareAnswerParam(int recId) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");

        String recIdStr = String.valueOf(recId);

        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userName;
        if (user != null)
            userName = user.getUsername();
        else userName = "";
        String userId;
        if (user != null)
            userId = String.valueOf(user.getUserid());
        else userId = "0";
        String token;
        if (user != null)
            token = user.getToken();
        else
            token = AppUtils.getParamSign(AppContext.getContext(), recIdStr, userName, userId, iden);
        map.put("recid", recIdStr);
        map.put("username", userName);
        map.put("userid", userId);
        map.put("token", token);
        return map;
    }


    /**
     * On success the view gets toIndex back with load type 1, not the server body.
     */
    public void checkPermission(int type, int recId, int toIndex) {
        model.checkPermission(type, preparePermissionParam(recId), new BaseResultCallbackImpl<Object>((ILoadBaseView) mView) {
            @Override
            public void onSuccess(Object o) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadSuccess(toIndex, 1);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, Throwable e) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.loadFailed(errorCode, msg, 1, e);
                }
            }
        });

    }

    /**
     * Builds the same fields and guest signature as prepareAnswerParam.
     */
    private Map<String, String> preparePermissionParam(int recId) {
        Map<String, String> map = new ParamGenerator().genTemplateParam();
        String iden = map.get("iden");

        String recIdStr = String.valueOf(recId);

        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String userName;
        if (user != null)
            userName = user.getUsername();
        else userName = "";
        String userId;
        if (user != null)
            userId = String.valueOf(user.getUserid());
        else userId = "0";
        String token;
        if (user != null)
            token = user.getToken();
        else
            token = AppUtils.getParamSign(AppContext.getContext(), recIdStr, userName, userId, iden);

        map.put("recid", recIdStr);
        map.put("username", userName);
        map.put("userid", userId);
        map.put("token", token);
        return map;
    }
}

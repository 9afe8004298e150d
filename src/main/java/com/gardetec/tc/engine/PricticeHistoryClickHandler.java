/*
 * Opens the exam screen for a practice-history record, either to review an earlier attempt or to
 * start a new test of the same paper. getPaperTestList(type, recid, paperName, history) posts to a
 * review endpoint chosen by type; when the server returns certain error codes it shows a dialog
 * that can redo the paper, open the VIP charge screen or call back through OnClick. The redo path,
 * getPaperTestList(history), posts to a signed endpoint and launches ExamRealActivity in a test
 * mode. Both requests build their parameters from the user set by attach(), so attach must run
 * before either request.
 */
package com.gardetec.tc.engine;

import android.content.DialogInterface;
import android.content.Intent;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.exam.PaperSubjectBean;
import com.gardetec.tc.bean.personal.ExamPricticeHistory;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.CollectionSubjectWrapper;
import com.gardetec.tc.bean.resp.PaperSubjectBeanWrapper;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.exam.ExamRealActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.widget.BaseDialog;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Map;

public class PricticeHistoryClickHandler {
    BaseActivity mContext;
    private StorageUser user;
    private OkHttpManager okManager;
    /**
     * Review endpoints, appended to the base URL by the four-argument getPaperTestList according
     * to the record type.
     */
    private final String urlNormalTestResultList = "BaDaYuan/BDY_TestExamPaperJieXi.ashx";
    private final String urlDailyTestResultList = "BaDaYuan/BDY_TestDayResultJX.ashx";
    private final String urlFastPointExam = "BaDaYuan/BDY_TestKDItemResultJX.ashx";
    OnClick onClick;

    /**
     * The user stays null until attach() is called, and both parameter builders read it.
     */
    public PricticeHistoryClickHandler(BaseActivity mContext, OkHttpManager okManager,
                                       OnClick onClick) {
        this.mContext = mContext;
        this.okManager = okManager;
        this.onClick = onClick;
    }

    /**
     * Also replaces the context passed to the constructor, so dialogs and activities start from
     * the most recently attached activity.
     */
    public void attach(StorageUser user, BaseActivity mContext) {
        this.user = user;
        this.mContext = mContext;
    }

    /**
     * 查看练习记录的解析
     */
    public void getPaperTestList(final int type, int recid, final String paperName, final ExamPricticeHistory history) {
        // Shows progress before the request; every path through onError and onSuccess hides it
        // again.
        mContext.showProgress();
        String url = "http://api.exam-portal.example/";
        String urls = null;
        // Type 0 uses the normal paper review endpoint, type 3 the daily one, and types 1 and 2
        // share the third endpoint.
        switch (type) {
            case 0:
                urls = urlNormalTestResultList;
                break;
            case 3:
                urls = urlDailyTestResultList;
                break;
            case 1:
            case 2:
                urls = urlFastPointExam;
                break;
        }
        url += urls;
        Map<String, String> params = prepareAnalisyParam(recid);
        okManager.doPost(url, params, new OkHttpManager.ResultCallback<BaseResp<CollectionSubjectWrapper>>() {
            @Override
            public void onError(String message, int errorCode, Exception e) {
                mContext.hideProgress();
                // Error 317 offers to redo the paper; the positive button starts a new test from
                // the same history record instead of the review.
                if (317 == errorCode) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("考试提示")
                            .setMessage("抱歉！由于您在测试该套试卷时未提交结果，所以暂时无法查看，是否重做该试卷？")
                            .setPositiveButton("重做", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Calls the single-argument overload, which uses history.type
                                    // rather than the type argument of this request.
                                    getPaperTestList(history);
                                }
                            }).setNegativeButton("取消", null).show();
                } else if (311 == errorCode) {
                    // Error 311 offers the VIP charge screen; declining also notifies the owner
                    // through onClick.studyClass().
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("充值提示")
                            .setMessage("抱歉！查看试卷答案属于会员特权，是否开通会员？")
                            .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.startActivity(new Intent(mContext, VipChargeActivity.class));
                                }
                            })
                            .setNegativeButton("取消", (dialog, which) -> {
                                // The cancel handler dismisses the dialog itself, after the owner
                                // callback has run.
                                onClick.studyClass();
                                dialog.dismiss();
                            })
                            .show();
                } else {
                    // Any other code, including the 0 that onSuccess passes for an empty list,
                    // only shows the message as a toast.
                    mContext.toast(message);
                }
            }

            @Override
            public void onSuccess(BaseResp<CollectionSubjectWrapper> resp) {
                mContext.hideProgress();
                // Reads resp.data directly, so the result is expected to carry a data object
                // whenever onSuccess is reached.
                ArrayList<PaperSubjectBean> stlist = resp.data.stlist;
                if (stlist != null && stlist.size() > 0) {
                    Intent intent = new Intent(mContext, ExamRealActivity.class);
                    intent.putParcelableArrayListExtra("paperSubjects", stlist);
                    intent.putExtra("pricticeHistory", "pricticeHistory");
                    // paperMode 3 together with the "pricticeHistory" marker opens
                    // ExamRealActivity for review, and recid is passed on as paperTestId.
                    intent.putExtra("paperMode", 3);
                    intent.putExtra("paperTitle", paperName);
                    intent.putExtra("type", type);
                    intent.putExtra("paperTestId", recid);
                    mContext.startActivity(intent);
                } else {
                    // Routes an empty or missing list into the same error handling, for example a
                    // reply with stlist of size 0 leads to onError with code 0 and ends as a
                    // toast.
                    onError("没有找到相关试题", 0, new Exception());
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * 解析参数
     */
    private Map<String, String> prepareAnalisyParam(int rechid) {
        // Starts from the template parameters and adds the record id and the user credentials; the
        // user id goes under "Userid", while the new-test request uses "userid".
        ParamGenerator paramGenerator = new ParamGenerator();
        Map<String, String> map = paramGenerator.genTemplateParam();
        String recid = String.valueOf(rechid);
        String username = user.getUsername();
        String userid = String.valueOf(user.getUserid());
        String userToken = user.getToken();
        map.put("recid", recid);
        map.put("username", username);
        map.put("Userid", userid);
        map.put("token", userToken);
        return map;
    }

    /**
     * Starts a new test of the paper in history and opens the exam screen with the record id
     * returned by the server.
     */
    final void getPaperTestList(final ExamPricticeHistory history) {
        mContext.showProgress();
        String url = "http://api.exam-portal.example/";
        String urls = null;
        // A one-element array lets the switch pick the mode while the anonymous callback below can
        // still read it.
        final int[] paperMode = new int[1];
        // Type 0 gives paper mode 1, type 3 gives mode 4 and types 1 and 2 give mode 2, each with
        // its own signed endpoint.
        switch (history.type) {
            case 0:
                urls = "BaDaYuan/BDY_TestExamPaperTest_Sign.ashx";
                paperMode[0] = 1;
                break;
            case 3:
                urls = "BaDaYuan/BDY_TestDayTest_Sign.ashx";
                paperMode[0] = 4;
                break;
            case 1:
            case 2:
                urls = "BaDaYuan/BDY_TestKDItemTestView_Sign.ashx";
                paperMode[0] = 2;
                break;
        }
        url += urls;
        Map<String, String> params = preparePaperTestParam(history);
        okManager.doPost(url, params, new OkHttpManager.ResultCallback<BaseResp<PaperSubjectBeanWrapper>>() {
            @Override
            public void onError(String message, int errorCode, Exception e) {
                mContext.hideProgress();
                mContext.toast(message);
            }

            @Override
            public void onSuccess(BaseResp<PaperSubjectBeanWrapper> resp) {
                mContext.hideProgress();
                ArrayList<PaperSubjectBean> stlist = resp.data.stlist;
                // The server creates a new record, and its recid, not the history record's,
                // becomes paperTestId.
                int recid = resp.data.recid;
                if (stlist != null && stlist.size() > 0) {
                    Intent intent = new Intent(mContext, ExamRealActivity.class);
                    intent.putParcelableArrayListExtra("paperSubjects", stlist);
                    intent.putExtra("paperMode", paperMode[0]);
                    intent.putExtra("paperTitle", history.PaperName);
                    intent.putExtra("paperTestId", recid);
                    // Stores the current time under "sxb_etb" and resets "sxb_etpd" to 0 just
                    // before the exam screen opens.
                    PreferenceUtils.put("sxb_etb", System.currentTimeMillis());
                    PreferenceUtils.put("sxb_etpd", 0L);
                    mContext.startActivity(intent);
                } else {
                    onError("没有找到相关试题", 0, new Exception());
                }
            }

            @Override
            public boolean needVarifyResult() {
                return true;
            }
        });
    }

    /**
     * 新建考试的请求参数
     */
    private Map<String, String> preparePaperTestParam(ExamPricticeHistory history) {
        ParamGenerator paramGenerator = new ParamGenerator();
        Map<String, String> map = paramGenerator.genTemplateParam();
        String pid = String.valueOf(history.pid);
        String userid = String.valueOf(user.getUserid());
        String username = user.getUsername();
        // Reads "iden" from the template so that the signature covers the same value the request
        // sends.
        String iden = map.get("iden");
        // The token here is a signature over pid, username, userid and iden rather than the stored
        // user token used by the review request.
        String token = AppUtils.getParamSign(AppContext.getContext(), pid, username, userid, iden);
        map.put("pid", pid);
        map.put("userid", userid);
        map.put("username", username);
        map.put("token", token);
        return map;
    }

    //弹框监听
    public interface OnClick {
        void studyClass();
    }
}

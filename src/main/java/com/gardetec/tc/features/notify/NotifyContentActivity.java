/*
 * Shows one pushed notification message taken from the intent and fetches its detail from the
 * server. onCreate wires the toolbar and reads the current user and the network manager.
 * getIntentData then reads the message and read flag, and closes the screen if no message came.
 * getMsgDetail posts the message id, type, read flag and credentials built by prepareParam. On
 * success it posts a "msgs" event and fills the title, time and body views from the reply.
 */
package com.gardetec.tc.features.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.notify.NewNotifyMsg;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.Map;

public class NotifyContentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_time)
    TextView msgTime;
    @BindView(R.id.content)
    TextView content;

    private NewNotifyMsg msg;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Read flag from the intent extra "isRead", 0 when the extra is absent, and sent as the
     * "isread" parameter.
     */
    int isRead;

    StorageUser user;
    OkHttpManager okManager;

    @Override
    public int getContentView() {
        return R.layout.activity_notify_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

        user = application.getUserHelper().getUser();

        okManager = OkHttpManager.getInstance();

        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so the field reflects the current user after coming back to this
        // screen.
        user = application.getUserHelper().getUser();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        msg = getIntent().getParcelableExtra("msg");
        isRead= getIntent().getIntExtra("isRead", 0);
        // Stopping here is required: prepareParam dereferences msg, so msg must be non-null before
        // getMsgDetail runs.
        if (msg == null) {
            finish();
            return;
        }
        getMsgDetail();
    }

    private void getMsgDetail() {
        hideProgress();

        String url = "https://api.learnhub.example/" + "BaDaYuan/BDY_USys_AppPushMsgRead.ashx";
        okManager.doPost(url, prepareParam(), new OkHttpManager.ResultCallback<BaseResp<Msg>>() {
            @Override
            public boolean needVarifyResult() {
                return true;
            }

            @Override
            public void onError(String err, int errno, Exception ex) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResp<Msg> baseResp) {
                hideProgress();
                rxPost("msgs", -1);
                Msg msg = baseResp.data;
                inflateContent(msg);
            }
        });
    }

    /**
     * Holds the reply's data object. inflateContent reads Title, createtime and msg from it, and
     * id is not read here.
     */
    class Msg {
        public String Title;
        public String msg;
        public String createtime;
        public int id;
    }

    private Map<String, String> prepareParam() {
        Map<String, String> params = new ParamGenerator().genTemplateParam();
        String iden = params.get("iden");

        // With no logged-in user, the request goes out as user "0". The token is then a value from
        // AppUtils.getParamSign over the user id, message id, type, read flag and the template's
        // "iden" value, in that order.
        String useridStr = user != null ? String.valueOf(user.getUserid()) : "0";
        String msgidStr = String.valueOf(msg.msgid);
        String msgtypeStr = String.valueOf(msg.type);
        String isreadStr = String.valueOf(isRead);
        String token = user != null ? user.getToken() : AppUtils.getParamSign(mContext, useridStr, msgidStr, msgtypeStr,isreadStr ,iden);

        params.put("userid", useridStr);
        params.put("id", msgidStr);
        params.put("msgtype", msgtypeStr);
        params.put("isread", isreadStr);
        params.put("token", token);

        return params;
    }

    private void inflateContent(Msg msg) {
        String title = msg.Title;
        // TextUtils.isEmpty also treats null as empty, so a missing title hides the title view
        // instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            msgTitle.setVisibility(View.GONE);
        } else {
            msgTitle.setText(title);
        }
        msgTime.setText(msg.createtime);
        content.setText(msg.msg);
    }
}

/*
 * Settings screen that shows the exam area, the candidate type and the subject, and links to the
 * area picker, subject manager, about, feedback, update check and sign-out. Area and subject names
 * are shown from AppConfig first. requestData then asks SettingInfoPresenter for the server's
 * values, which arrive in loadSuccess. Choices made on other screens come back as EventBus events:
 * a city_choose area is posted to the server and saved on success, and a setted event re-reads the
 * subject name from AppConfig.
 */
package com.gardetec.tc.features.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamEntryAddress;
import com.gardetec.tc.bean.resp.SettingInfoResp;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.engine.UpdateEngine;
import com.gardetec.tc.features.route.ProvinceListActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.setting.SettingInfoPresenter;
import com.gardetec.tc.mvp_v.setting.ISettingView;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.widget.CustomToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 设置：考试地区、考生类型、科目管理、关于、意见反馈、检查更新、退出登录
 */
public class SettingActivity extends BaseMvpActivity implements ISettingView, View.OnClickListener {

    /**
     * These views are assigned with findViewById in onCreate, so they are null until then.
     */
    CustomToolbar toolbar;
    TextView area;
    TextView bkName;
    TextView subject;
    View logOff;

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public BasePresenter getPresenter() {
        return new SettingInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        area = findViewById(R.id.area);
        bkName = findViewById(R.id.bk_name);
        subject = findViewById(R.id.subject);
        logOff = findViewById(R.id.log_off);
        toolbar.setNavigationOnClickListener(v -> finish());
        // One listener handles all six rows, and onClick tells them apart by view id. Any id added
        // here needs a matching case there.
        for (int id : new int[]{R.id.rl_area, R.id.rl_subject, R.id.rl_about, R.id.rl_feedback, R.id.rl_update, R.id.log_off}) {
            findViewById(id).setOnClickListener(this);
        }
        // 未登录时没有可退出的账号
        logOff.setVisibility(user == null ? View.GONE : View.VISIBLE);
        // The stored names show at once. The area can later be replaced when loadSuccess brings a
        // non-empty Areaname.
        AppConfig config = AppContext.getContext().getAppConfig();
        area.setText(config.get("area_name"));
        subject.setText(config.get("subject_name"));
    }

    @Override
    public void requestData() {
        ((SettingInfoPresenter) presenter).getSettingInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                // 选中的地区以 "city_choose" 事件送回，见 rxChangeCity
                startActivity(new Intent(mContext, ProvinceListActivity.class));
                break;
            case R.id.rl_subject:
                startActivity(new Intent(mContext, SubjectManagerActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.rl_update:
                // Only the up-to-date outcomes are handled here. isLastedVersion and currentHigher
                // show the same toast.
                UpdateEngine engine = new UpdateEngine(true);
                engine.setUpdateListener(new UpdateEngine.UpdateListener() {
                    @Override
                    public void isLastedVersion() {
                        toast("已是最新版本");
                    }

                    @Override
                    public void currentHigher() {
                        toast("已是最新版本");
                    }
                });
                engine.start();
                break;
            case R.id.log_off:
                // Signs out through the user helper and then closes settings.
                application.getUserHelper().logOff();
                finish();
                break;
        }
    }

    @Override
    public void loadSuccess(SettingInfoResp data, Object what) {
        // An empty server area name keeps the locally stored one. The candidate type name is
        // always overwritten, even with an empty value.
        if (!TextUtils.isEmpty(data.Areaname)) {
            area.setText(data.Areaname);
        }
        bkName.setText(data.BKname);
    }

    @Override
    public void loadFailed(int errorCode, String errMsg, Object what, Throwable e) {
        toast(errMsg);
    }

    /**
     * 地区选择页选中的地区：提交到服务器，成功后保存服务器返回的地区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxChangeCity(EvenBusBean bean) {
        // Every EvenBusBean post reaches this method, so other tags are ignored. For city_choose
        // the data is cast to Province.
        if (!bean.isTag("city_choose")) return;
        Province p = (Province) bean.getData();
        // The area is saved only after the server accepts it. The stored id and name come from the
        // server's reply, not from the picked Province. On error nothing is stored and the old
        // area stays on screen.
        okManager.doPost("https://api.example/BaDaYuan/BDY_ExamInation.ashx", prepareCityParam(p),
                new OkHttpManager.ResultCallback<BaseResp<ExamEntryAddress>>() {
                    @Override
                    public void onError(String msg, int code, Exception e) {
                        toast(msg, R.drawable.toast_error);
                    }

                    @Override
                    public void onSuccess(BaseResp<ExamEntryAddress> result) {
                        AppConfig config = AppContext.getContext().getAppConfig();
                        config.set("area_id", String.valueOf(result.data._area_id));
                        config.set("area_name", String.valueOf(result.data._area_name));
                        area.setText(result.data._area_name);
                    }
                });
    }

    /**
     * 科目管理保存了新科目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxReceived(EvenBusBean bean) {
        // Other tags are ignored. The subject manager writes subject_name to AppConfig before
        // posting setted, so reading it here gets the new name.
        if (!bean.isTag("setted")) return;
        subject.setText(AppContext.getContext().getAppConfig().get("subject_name"));
    }

    /**
     * Builds the area-update parameters on top of the template parameters. A signed-in user sends
     * their id, name and token. A guest sends id 0, an empty name, and a token from getParamSign
     * applied to the template's iden value.
     */
    private Map<String, String> prepareCityParam(Province p) {
        Map<String, String> m = new ParamGenerator().genTemplateParam();
        String iden = m.get("iden");
        m.put("userid", user != null ? String.valueOf(user.getUserid()) : "0");
        m.put("username", user != null ? user.getUsername() : "");
        m.put("areaid", String.valueOf(p.id));
        m.put("area_name", p.Province);
        m.put("token", user != null ? user.getToken() : getParamSign(iden));
        return m;
    }
}

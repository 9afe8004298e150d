/*
 * Screen where the user picks an exam area and a subject before entering MainActivity; when an
 * area and a subject are already stored in AppConfig it forwards straight to MainActivity and
 * finishes. Area picks come back from ProvinceListActivity (request 111) and subject picks from
 * SubjectListActivity (request 222) through onActivityResult. A chosen area is posted to the
 * server, and the server's reply is what gets saved as area_id and area_name. The current subject
 * lives in subjectTypeInfo and is mirrored into AppConfig under the subject_* keys.
 */
package com.gardetec.tc.features.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.bean.exam.EntryChildClass;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.resp.ExamEntryAddress;
import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.AppConfig;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.widget.CustomToolbar;

import java.util.Map;

public class CandidateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.choose_subject)
    RelativeLayout choose_subject;


    /**
     * Area chosen on this screen or read back from AppConfig; a null or empty value means no area
     * yet, which keeps the screen open in candidateConfig.
     */
    String areaId;
    String areaName;

    /**
     * Current subject; dealSubjectTypeIfLocalExist creates it when it is null, so later code in
     * the class reads it without a null check.
     */
    private EntryChildClass subjectTypeInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_candidate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, because a theme set after the window content is created
        // does not restyle it.
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        // The ok button starts disabled and only rxChangeSubject enables it, so the user must pick
        // a subject on this screen before ok works.
        ok.setEnabled(false);
        candidateConfig();
    }

    private void candidateConfig() {
        // Order matters: the area fields and subjectTypeInfo are both filled before the check
        // below, and subjectTypeInfo is non-null only after dealSubjectTypeIfLocalExist has run.
        getAreaInfo();
        dealSubjectTypeIfLocalExist();
        // All three stored values present means setup was already done, so control passes to
        // MainActivity. An empty parentName, as when no subject was ever saved, keeps this screen.
        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)
                && !TextUtils.isEmpty(subjectTypeInfo.parentName)) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
        LogManager.e("areaId = " + areaId + "-------areaName = " + areaName);
    }

    private void dealSubjectTypeIfLocalExist() {
        if (subjectTypeInfo == null) {
            AppConfig config = AppContext.getContext().getAppConfig();

            String cid = config.get("subject_cid");
            String sid = config.get("subject_sid");
            String tid = config.get("subject_tid");
            String name = config.get("subject_name");
            String parentName = config.get("subject_parent_name");
            subjectTypeInfo = new EntryChildClass();
            // Missing keys default to 0 or to an empty string. saveSubjectTypeInfo writes the ids
            // with String.valueOf on ints, so parseInt reads back the same numbers.
            subjectTypeInfo.cid = (cid == null) ? 0 : Integer.parseInt(cid);
            subjectTypeInfo.sid = (sid == null) ? 0 : Integer.parseInt(sid);
            subjectTypeInfo.tid = (tid == null) ? 0 : Integer.parseInt(tid);
            subjectTypeInfo.tname = (name == null) ? "" : name;
            subjectTypeInfo.parentName = (parentName == null) ? "" : parentName;
        }

        if (!TextUtils.isEmpty(subjectTypeInfo.tname)) {
            subject.setText(subjectTypeInfo.tname);
        }
        // Writes the values straight back, so every subject_* key exists after the first launch,
        // even if it holds only the defaults.
        saveSubjectTypeInfo(subjectTypeInfo);
    }

    private void saveSubjectTypeInfo(EntryChildClass s) {
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("subject_cid", String.valueOf(s.cid));
        config.set("subject_sid", String.valueOf(s.sid));
        config.set("subject_tid", String.valueOf(s.tid));
        config.set("subject_name", String.valueOf(s.tname));
        config.set("subject_parent_name", String.valueOf(s.parentName));
    }

    /**
     * Copies only the ids and the name into the existing object, so parentName keeps its old value
     * in memory. rxChangeSubject stores the picked item's parentName separately through
     * saveSubjectTypeInfo(p).
     */
    private void updateCurrentSubject(EntryChildClass s) {
        this.subjectTypeInfo.cid = s.cid;
        this.subjectTypeInfo.sid = s.sid;
        this.subjectTypeInfo.tid = s.tid;
        this.subjectTypeInfo.tname = s.tname;
    }

    private void getAreaInfo() {
        AppConfig config = AppContext.getContext().getAppConfig();
        areaId = config.get("area_id");
        areaName = config.get("area_name");
        // The subject row stays hidden until an area is known, either from storage here or after a
        // successful post in postCityChoose.
        if (!TextUtils.isEmpty(areaName)) {
            address.setText(areaName);
            choose_subject.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Updates the fields and the label from the picked province, then posts it. What gets stored
     * comes from the server reply in saveAddress, not from these fields.
     */
    public void rxChangeCity(Province area) {
        areaId = String.valueOf(area.id);
        areaName = area.Province;
        address.setText(area.Province);
        postCityChoose();
    }

    public void rxChangeSubject(EntryChildClass p) {
        updateCurrentSubject(p);
        // Saves p itself rather than subjectTypeInfo, so the stored parentName is the picked
        // item's.
        saveSubjectTypeInfo(p);
        subject.setText(subjectTypeInfo.tname);
        ok.setBackgroundResource(R.drawable.sc_route_start);
        ok.setEnabled(true);
        ok.setClickable(true);

    }

    @OnClick({R.id.choose, R.id.ok, R.id.choose_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose:
                // Request codes 111 and 222 must match the checks in onActivityResult.
                startActivityForResult(new Intent(mContext, ProvinceListActivity.class), 111);
                break;
            case R.id.ok:
                // Reachable only after rxChangeSubject has enabled the button.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.choose_subject:
                startActivityForResult(new Intent(mContext, SubjectListActivity.class), 222);
                break;
        }
    }


    private void postCityChoose() {

        String url = "https://api.example/" + "BaDaYuan/BDY_ExamInation.ashx";
        // On error only a toast is shown and nothing is stored, so the subject row keeps its
        // current visibility.
        okManager.doPost(url, preparePostParam(), new OkHttpManager.ResultCallback<BaseResp<ExamEntryAddress>>() {
            @Override
            public void onError(String msg, int code, Exception e) {
                toast(msg, R.drawable.toast_error);
            }

            @Override
            public void onSuccess(BaseResp<ExamEntryAddress> result) {
                // Stores the server's area id and name, which getAreaInfo reads on the next
                // launch.
                saveAddress(result.data);
                choose_subject.setVisibility(View.VISIBLE);
            }
        });

    }

    private void saveAddress(ExamEntryAddress d) {
        AppConfig config = AppContext.getContext().getAppConfig();
        config.set("area_id", String.valueOf(d._area_id));
        config.set("area_name", String.valueOf(d._area_name));
    }

    private Map<String, String> preparePostParam() {
        // Starts from the common template parameters, which also supply iden.
        Map<String, String> m = new ParamGenerator().genTemplateParam();
        String iden = m.get("iden");
        // Without a logged-in user the request carries userid 0 and an empty username. It also
        // carries a token from AppUtils.getParamSign over the template's iden value, in place of
        // the user's token.
        String user_id = user != null ? String.valueOf(user.getUserid()) : "0";
        String user_name = user != null ? user.getUsername() : "";
        String area_id = this.areaId;
        String area_name = this.areaName;
        String token = user != null ? user.getToken() : AppUtils.getParamSign(mContext, iden);
        m.put("userid", user_id);
        m.put("username", user_name);
        m.put("areaid", area_id);
        m.put("area_name", area_name);
        m.put("token", token);
        return m;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and null results are ignored. Both pickers return the chosen item as a
        // Parcelable under the key data.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 111) {
                    Province c = data.getParcelableExtra("data");
                    rxChangeCity(c);
                } else if (requestCode == 222) {
                    EntryChildClass p = data.getParcelableExtra("data");
                    rxChangeSubject(p);
                }
            }
        }

    }
}

/*
 * Lets the user enter a number and send it through BindRecommendPresent, giving the presenter the
 * entered text through getBindPhone and the current user through getUser_2. When the send
 * succeeds, the stored user is marked with an IsTGUser flag of 1, written back to the local
 * database, and the screen closes. When it fails, only the progress indicator is hidden, so the
 * screen stays open and the user can send again.
 */
package com.gardetec.tc.features.recommend;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recommend.BindRecommendPresent;
import com.gardetec.tc.mvp_v.recommend.IBindRecommendView;
import com.white.commonlib.widget.CustomToolbar;

public class BindRecommendActivity extends BaseMvpActivity implements IBindRecommendView {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.bind_number)
    EditText bindNumber;
    @BindView(R.id.bind_send)
    TextView bindSend;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_recommend;
    }

    @Override
    public BasePresenter getPresenter() {
        return new BindRecommendPresent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @OnClick(R.id.bind_send)
    public void onViewClicked() {
        ((BindRecommendPresent)presenter).bindRecommend();
    }

    @Override
    public void loadSuccess(Object wrapper, Object extra) {
        // Changes the in-memory user first, so the update below writes the new flag to the row.
        user.setIsTGUser(1);
        // Saves the changed user through the StorageUserDao of the "db_1.db" session, so later
        // reads from that database see the flag.
        GreenDaoManager.getInstance("db_1.db").getDaoSession().getStorageUserDao().update(user);
        finish();
    }

    @Override
    public void loadFailed(int requestCode, String result, Object wrapper, Throwable throwable) {
        // The field keeps its text, so tapping send again repeats the request with the same
        // number.
        hideProgress();
    }

    @Override
    public StorageUser getUser_2() {
        return user;
    }

    @Override
    public String getBindPhone() {
        // Always returns a string, never null, so the caller can use the value without a null
        // check.
        return bindNumber.getText().toString()==null?"":bindNumber.getText().toString();
    }
}

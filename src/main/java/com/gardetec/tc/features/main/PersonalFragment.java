/*
 * Fills the personal screen from the stored user and sends taps on its rows to other screens.
 * onResume and a special_notify event both reload the shared user field and call updateUserView,
 * which sets row visibility and, for a signed-in user, passes control to updateInfo to write the
 * two membership expiry labels. updateInfo can clear user and re-enter updateUserView. The click
 * handler and toClass read that same field to choose between the login screen and the real target.
 * A msg2PersonalFrag event shows or hides the message badge.
 */
package com.gardetec.tc.features.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.base.BaseFragment;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.main.UrlBean;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.features.XSPayActivity;
import com.gardetec.tc.features.invite.InviteActivity;
import com.gardetec.tc.features.news.NewsListActivity;
import com.gardetec.tc.features.notify.NotifyEntryActivity;
import com.gardetec.tc.features.personal.AskCollectActivity;
import com.gardetec.tc.features.personal.ErrorSubjectActivity;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.personal.PersonalCollectActivity;
import com.gardetec.tc.features.personal.PersonalInfoActivity;
import com.gardetec.tc.features.personal.PricticeHistoryActivity;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.features.recommend.BindRecommendActivity;
import com.gardetec.tc.features.recommend.MyProfitActivity;
import com.gardetec.tc.features.recommend.MyRecommendActivity;
import com.gardetec.tc.features.settings.SettingActivity;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.SettingItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tiku_vip)
    View iVip;
    @BindView(R.id.exam_tiku)
    TextView tvVipOver;
    @BindView(R.id.rl_bind_recommend)
    SettingItem rlBindRecommend;
    @BindView(R.id.rl_my_recommend)
    SettingItem rlMyRecommend;
    @BindView(R.id.rl_bind_recommend_view)
    View rlBindRecommendView;
    @BindView(R.id.rl_collect)
    SettingItem rlCollect;
    @BindView(R.id.rl_error_subject)
    SettingItem rlErrorSubject;
    @BindView(R.id.rl_history)
    SettingItem rlHistory;
    @BindView(R.id.tv_noti)
    TextView tvNoti;
    @BindView(R.id.msg_count)
    TextView msgCount;
    @BindView(R.id.m6)
    ImageView m6;
    @BindView(R.id.rl_noti)
    RelativeLayout rlNoti;
    @BindView(R.id.rl_my_profit)
    SettingItem rlMyProfit;
    @BindView(R.id.rl_my_recommend_view)
    View rlMyRecommendView;
    @BindView(R.id.exam_zhaodaan)
    TextView examOverTime;
    @BindView(R.id.zhaodaan_vip)
    View iVipNext;

    @BindView(R.id.view_class)
    View view_class;

    @BindView(R.id.rl_class)
    View rl_class;

    /**
     * Current user, null when signed out. It is reloaded on each resume and on each special_notify
     * event, and updateInfo sets it to null when exam_time is missing. After that, taps on rl_info
     * and rl_class lead to the login screen.
     */
    private StorageUser user;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        user = application.getUserHelper().getUser();
        updateUserView();
        // The class row and its view are hidden on every resume, whatever the user state, and
        // updateUserView never touches them.
        view_class.setVisibility(View.GONE);
        rl_class.setVisibility(View.GONE);
    }

    /**
     * EventBus delivers every EvenBusBean here on the main thread. Only the special_notify tag
     * reloads the user and redraws; any other tag returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxNotifyUpdate(EvenBusBean rxMsg) {
        if (!rxMsg.isTag("special_notify")) return;
        user = application.getUserHelper().getUser();
        updateUserView();
    }

    private void updateUserView() {
        // A non-zero getIsTGUser hides both bind-recommend views. Otherwise rlBindRecommendView
        // is made visible here, and rlBindRecommend in the signed-in branch below.
        if (user != null && user.getIsTGUser() != 0) {
            rlBindRecommend.setVisibility(View.GONE);
            rlBindRecommendView.setVisibility(View.GONE);
        } else {
            rlBindRecommendView.setVisibility(View.VISIBLE);
        }

        // With no user, both membership rows show the open prompt and stay clickable, and all
        // recommend and profit rows are hidden. A signed-in user sees them again.
        if (user != null) {
            rlMyProfit.setVisibility(View.VISIBLE);
            rlMyRecommend.setVisibility(View.VISIBLE);
            rlMyRecommendView.setVisibility(View.VISIBLE);
            if (user.getIsTGUser() == 0) {
                rlBindRecommend.setVisibility(View.VISIBLE);
            }
            updateInfo(user);
        } else {
            iVip.setClickable(true);
            tvVipOver.setText("去开通 > ");
            iVipNext.setClickable(true);
            examOverTime.setText("去开通 > ");
            tvNickName.setText("请登录");

            rlMyProfit.setVisibility(View.GONE);
            rlMyRecommend.setVisibility(View.GONE);
            rlBindRecommend.setVisibility(View.GONE);
            rlBindRecommendView.setVisibility(View.GONE);
            rlMyRecommendView.setVisibility(View.GONE);

        }
    }


    /**
     * Writes the two expiry labels. tvVipOver is filled only when ps2 equals
     * NativeClass.aesEncrypt of "yes" plus the user id, and examOverTime also needs ps1 to equal
     * that same value. A ps2 mismatch resets both rows to the open prompt; a ps1 mismatch resets
     * only the second row.
     */
    private void updateInfo(StorageUser user) {
        if (tvNickName != null)
            tvNickName.setText(user.getNichen());
        String ps2 = user.ps2;
        String ps2O = user.ps2O;
        String examTime = user.getExam_time();
        if (NativeClass.aesEncrypt(mContext, "yes" + user.getUserid()).equals(ps2)) {
            // An empty or null exam_time skips the first label, which keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(examTime)) {
                // The decrypted text is cut at the first "endtime" and has its newlines removed,
                // so "12345endtime99\n" becomes "12345". What is left must be a plain millisecond
                // count, or Long.parseLong throws NumberFormatException.
                String times = NativeClass.aesDecrypt(mContext, examTime);
                if (times.contains("endtime")) {
                    times = times.substring(0, times.indexOf("endtime"));
                }
                if (times.contains("\n")) {
                    times = times.replace("\n", "");
                }
                long time = Long.parseLong(times);
                // A time already past shows the expired text. Otherwise the label shows the date
                // formatted by sdf as yyyy/MM/dd, followed by the expiry suffix.
                if (time < System.currentTimeMillis()) {
                    LogManager.e(sdf.format(new Date(time)));
                    tvVipOver.setText("已过期");
                } else {
                    tvVipOver.setText(sdf.format(new Date(time)) + "过期");
                }
            }
            String ps1 = user.ps1;
            if (NativeClass.aesEncrypt(mContext, "yes" + user.getUserid()).equals(ps1)) {
                if (!TextUtils.isEmpty(ps1)) {
                    // A null exam_time here counts as signed out: user is cleared and
                    // updateUserView draws the signed-out layout. That call takes the null branch
                    // and never reaches updateInfo again, so the re-entry stops after one level.
                    if(user.exam_time == null){
                        this.user = null ;
                        updateUserView();
                        return ;
                    }
                    // The second label takes its expiry from ps2O, not from exam_time, and trims
                    // and parses it the same way as the first.
                    String times = NativeClass.aesDecrypt(mContext, ps2O);
                    if (times.contains("endtime")) {
                        times = times.substring(0, times.indexOf("endtime"));
                    }
                    if (times.contains("\n")) {
                        times = times.replace("\n", "");
                    }
                    long time = Long.parseLong(times);
                    if (time < System.currentTimeMillis()) {
                        LogManager.e(sdf.format(new Date(time)));
                        examOverTime.setText("已过期");
                    } else {
                        examOverTime.setText(sdf.format(new Date(time)) + "过期");
                    }
                }
            } else {
                // ps2 matched but ps1 did not, so only the second row falls back to the open
                // prompt. The first row keeps the date written above.
                iVipNext.setClickable(true);
                examOverTime.setText("去开通 > ");
            }
        } else {
            // On a ps2 mismatch both rows show the open prompt and stay clickable, and the
            // nickname set above stays.
            iVip.setClickable(true);
            tvVipOver.setText("去开通 > ");
            iVipNext.setClickable(true);
            examOverTime.setText("去开通 > ");
        }
    }


    @OnClick({R.id.rl_info, R.id.tiku_vip, R.id.rl_bind_recommend, R.id.rl_my_profit, R
            .id.rl_my_recommend, R.id.rl_setting, R.id.rl_get_vip, R.id.rl_collect,
            R.id.rl_error_subject, R.id.rl_collect_ask, R.id.rl_history, R.id.zhaodaan_vip,
            R.id.rl_noti, R.id.rl_news, R.id.rl_class})
    public void onViewClicked(View view) {
        // Both membership rows open the same VIP charge screen. rl_class goes through toClass,
        // which checks sign-in before it makes any request.
        switch (view.getId()) {
            case R.id.rl_class:
                toClass();
                break;
            case R.id.zhaodaan_vip:
            case R.id.tiku_vip:
                startActivity(new Intent(mContext, VipChargeActivity.class));
                break;
            case R.id.rl_noti:
                startActivity(new Intent(mContext, NotifyEntryActivity.class));
                break;
            case R.id.rl_news:
                startActivity(new Intent(mContext, NewsListActivity.class));
                break;
            case R.id.rl_info:
                // The field is read at tap time, so once updateInfo has cleared user, the info row
                // leads to login.
                startActivity(new Intent(mContext, this.user == null ? LoginRegistActivity.class :
                        PersonalInfoActivity.class));
                break;
            case R.id.rl_bind_recommend:
                startActivity(new Intent(mContext, BindRecommendActivity.class));
                break;
            case R.id.rl_my_recommend:
                startActivity(new Intent(mContext, MyRecommendActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(mContext, PersonalCollectActivity.class));
                break;
            case R.id.rl_error_subject:
                startActivity(new Intent(mContext, ErrorSubjectActivity.class));
                break;
            case R.id.rl_collect_ask:
                startActivity(new Intent(mContext, AskCollectActivity.class));
                break;
            case R.id.rl_history:
                startActivity(new Intent(mContext, PricticeHistoryActivity.class));
                break;
            case R.id.rl_get_vip:
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.rl_my_profit:
                startActivity(new Intent(mContext, MyProfitActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A signed-out user is sent to login and no request is made. Otherwise the params from
     * prepareIdParam are posted. On success XSPayActivity opens with a title extra and the
     * returned url; on error the server message is shown as a toast.
     */
    private void toClass() {
        if (this.user == null) {
            startActivity(new Intent(mContext, LoginRegistActivity.class));
            return;
        }
        OkHttpManager.getInstance().doPost("https://api.studyapp.example/user/Com_GetEduCityMUrl.ashx",
                prepareIdParam(), true, new OkHttpManager.ResultCallback<BaseResp<UrlBean>>() {
                    @Override
                    public void onError(String msg, int code, Exception excep) {
                        toast(msg);
                    }

                    @Override
                    public void onSuccess(BaseResp<UrlBean> response) {
                        UrlBean data = response.data;
                        startActivity(new Intent(getContext(), XSPayActivity.class)
                                .putExtra("title", "我的课程").putExtra("url", data.getUrl()));
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });


    }

    /**
     * Starts from ParamGenerator's template map and adds the user and device fields. The user
     * comes from BaseApplication's getUser_2, not from the user field, and a missing user sends an
     * empty username. The same deviceId goes into iden and into getParamSign, so the token is
     * computed over the device id that is actually sent.
     */
    private Map<String, String> prepareIdParam() {
        ParamGenerator generator = new ParamGenerator();
        Map<String, String> params = generator.genTemplateParam();

        StorageUser user = BaseApplication.getAppContext().getUser_2();
        String username = (user == null) ? "" : user.getUsername();

        String deviceId = getDeviceToken();
        params.put("username", username);
        params.put("iden", deviceId);
        params.put("type", getDeviceModel());
        params.put("token", getParamSign(username, deviceId));
        params.put("location", "3");
        return params;
    }

    /**
     * One formatter serves both expiry labels. SimpleDateFormat is not thread-safe, but every
     * caller of updateInfo here runs on the main thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    public int getContentView() {
        return R.layout.frag_personal;
    }

    /**
     * For this tag the data must be a String, or the cast throws ClassCastException. Values other
     * than show and hide leave the badge unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rxMsgX(EvenBusBean rxMsg) {
        if (!rxMsg.isTag("msg2PersonalFrag")) return;
        String type = (String) rxMsg.getData();
        if ("show".equals(type)) {
            msgCount.setVisibility(View.VISIBLE);
        } else if ("hide".equals(type)) {
            msgCount.setVisibility(View.GONE);
        }
    }


}

/*
 * Lets a logged-in user pick a VIP price and a payment method and start the payment. requestData
 * asks the presenter for price options, and loadSuccess copies them into the list shared with the
 * adapter, picks the default row and sets up the adapter; row taps then move the single selection
 * and update the amount and VIP type. The recharge button, after a confirmation when the user is
 * already VIP, hands pay type, amount and VIP type to a lazily built PurchesEngine. WeChat results
 * come back as EventBus events forwarded to that engine, and the engine's success callback stores
 * the user that onResume later routes to a toast or the success page.
 */
package com.gardetec.tc.features.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardetec.tc.R;
import com.gardetec.tc.annotation.LoginIntercept;
import com.gardetec.tc.base.BaseMvpActivity;
import com.gardetec.tc.bean.EvenBusBean;
import com.gardetec.tc.bean.charge.MemberPrice;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.engine.DefaultRecycleViewSetter;
import com.gardetec.tc.engine.PurchesEngine;
import com.gardetec.tc.engine.VipChecker;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.features.personal.PersonalInfoActivity;
import com.gardetec.tc.mvp_p.BasePresenter;
import com.gardetec.tc.mvp_p.recharge.VipChargePresenter;
import com.gardetec.tc.mvp_v.recharge.IVipChargeView;
import com.gardetec.tc.utils.KeFuUntils;
import com.gardetec.tc.widget.BaseDialog;
import com.white.commonlib.manager.ThreadManager;
import com.white.commonlib.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员充值页面
 */
@LoginIntercept(true)
public class VipChargeActivity extends BaseMvpActivity implements IVipChargeView {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.recycle_price)
    RecyclerView recyclePrice;
    @BindView(R.id.wx_check_mark)
    ImageView wxCheckMark;
    @BindView(R.id.rl_buy_wx)
    RelativeLayout rlWx;
    @BindView(R.id.alipay_check_mark)
    ImageView alipayCheckMark;
    @BindView(R.id.rl_buy_alipay)
    RelativeLayout rlAlipay;
    /**
     * The adapter holds this same list instance, so it is refilled in place rather than
     * reassigned.
     */
    private List<MemberPrice> listPrice;
    private MemberPriceAdapter adapter;
    /**
     * Holds WX or ALI and is set together with the highlighted payment row; initBuyArray starts it
     * as WX.
     */
    private int payType;
    /**
     * Price string of the selected row; null until initCurrentMoney or a row tap sets it.
     */
    private String currentMoney;
    /**
     * Parallel arrays indexed 0 for WeChat and 1 for Alipay, filled by initBuyArray.
     */
    private RelativeLayout[] buyMenu;
    private ImageView[] iconMenu;

    /**
     * Pay type codes handed to PurchesEngine; menu index 0 pairs with WX and index 1 with ALI.
     */
    final int WX = 2;
    final int ALI = 1;
    private PurchesEngine purchesEngine;
    private StorageUser vipUser;//购买成功后，需要跳转到购买成功页面的用户
    /**
     * VIP type of the selected row, passed to the engine through setVipPurchesExtra.
     */
    private int currentVipType;

    @Override
    public BasePresenter getPresenter() {
        return new VipChargePresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_vip_charge;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> finish());
        init();
        // initBuyArray highlights WeChat and sets payType, so a charge started without touching
        // the payment rows uses WeChat.
        initBuyArray();
    }

    @Override
    public void requestData () {
        // The price list arrives later through loadSuccess or loadFailed.
        super.requestData();
        ((VipChargePresenter) presenter).getList();
    }

    public void init () {
        listPrice = new ArrayList<>();
    }

    @OnClick({R.id.recharge_now, R.id.customer_service, R.id.rl_buy_wx, R.id.rl_buy_alipay})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.rl_buy_wx:
                selectBuyMenu(0);
                payType = WX;
                break;
            case R.id.rl_buy_alipay:
                selectBuyMenu(1);
                payType = ALI;
                break;
            case R.id.recharge_now:
                // An existing VIP must confirm first, and doCharge then runs only from the
                // positive button, whose counterpart has no listener; a user who is not yet VIP is
                // charged without asking.
                if (VipChecker.isTikuVip(mContext, user)) {
                    new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                            .setTitle("重复充值")
                            .setMessage("您已经是会员，重复充值会延长会员的逾期时间，是否继续充值？")
                            .setPositiveButton("是", (dialog, which) -> doCharge())
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    doCharge();
                }
                break;
            case R.id.login:
                if (user != null) {
                    Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginRegistActivity.class));
                }
                break;
            case R.id.customer_service:
                KeFuUntils.doGet(mContext);
                break;
        }
    }

    /**
     * Builds the engine once and reuses it, so the success listener is attached a single time and
     * wxReceive reaches the same engine. The VIP type is set anew on each call because the
     * selected row may have changed, and the screen finishes right after the prepay request is
     * started, without waiting for its outcome.
     */
    private void doCharge () {
        if (purchesEngine == null) {
            purchesEngine = new PurchesEngine(VipChargeActivity.this, 1);
            // On success the returned user is kept for onResume and the screen is finished.
            purchesEngine.setSuccessListener(vipUser -> {
                VipChargeActivity.this.vipUser = vipUser;
                finish();
            });
        }
        purchesEngine.setVipPurchesExtra(currentVipType);
        purchesEngine.doGetPrepayOrderId(payType, currentMoney, false, user);
        finish();
    }

    @Override
    protected void onResume () {
        super.onResume();
        // The post-purchase routing runs once, because both branches clear vipUser and later
        // resumes skip it. The 800 ms pause runs on a pool thread so the main thread stays free,
        // and the result is handled back on the UI thread.
        if (vipUser != null) {
            showProgress();
            ThreadManager.getInstance().get().execute(() -> {
                SystemClock.sleep(800L);
                runOnUiThread(() -> {
                    hideProgress();
                    // This checks the screen's own user, not vipUser: if that user now counts as
                    // VIP a toast is shown and the screen closes, otherwise the success page opens
                    // for vipUser.
                    if (VipChecker.isTikuVip(VipChargeActivity.this, user)) {
                        vipUser = null;
                        Toast.makeText(mContext, "恭喜您购买成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // The field is read before it is cleared, because the lambda reads the
                        // field itself rather than a copy.
                        jump2SuccessPage(vipUser);
                        vipUser = null;
                    }
                });
            });
        }
    }

    /**
     * Sets the existing-member flag so the success page shows the greeting instead of account and
     * password.
     */
    private void jump2SuccessPage (StorageUser vipUser) {
        Intent intent = new Intent(mContext, PruchesSuccessActivity.class);
        intent.putExtra("usrName", vipUser.getUsername());
        intent.putExtra("usrPwd", vipUser.getPwd());
        intent.putExtra("user", vipUser);
        intent.putExtra("vipSuccessFromExistMember", true);
        mContext.startActivity(intent);
    }


    /****************************************
     *
     *                 微信相关
     *
     ****************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxReceive (EvenBusBean bean) {
        // Only events tagged wx_pay are handled, and their data must be a String or the cast
        // throws. success goes to setWxPaySuccess, error and cancel both go to setWxPayFailed;
        // other values are ignored, as are results that arrive before doCharge has built the
        // engine.
        if (bean.isTag("wx_pay")) {
            String result = (String) bean.getData();
            if (purchesEngine != null) {
                if ("success".equals(result))
                    purchesEngine.setWxPaySuccess(result);
                else if ("error".equals(result))
                    purchesEngine.setWxPayFailed(result);
                else if ("cancel".equals(result))//用户取消支付
                    purchesEngine.setWxPayFailed(result);
            }
        }
    }


    @Override
    public void loadSuccess (List<MemberPrice> bean, Object extra) {
        // Replacing the contents in place keeps the adapter's list reference valid.
        listPrice.clear();
        listPrice.addAll(bean);
        // The default row is chosen before configAdapter, so the first draw already shows it
        // selected.
        initCurrentMoney();
        configAdapter();
    }

    /**
     * The adapter and its click listener are created on the first load only; later loads just
     * redraw, since the list instance is shared.
     */
    private void configAdapter () {
        if (adapter == null) {
            adapter = new MemberPriceAdapter(mContext, listPrice);
            new DefaultRecycleViewSetter(mContext, recyclePrice, adapter)
                    .setDiverStyle(0, 35)
                    .set();
            // Clearing every info before marking the tapped row leaves exactly one row selected,
            // and its price and type become the values charged next.
            adapter.setOnItemClickListener((view, position, id) -> {
                MemberPrice p = listPrice.get(position);
                for (MemberPrice price : listPrice) {
                    price.info = 0;
                }
                p.info = 1;
                currentMoney = p.price;
                currentVipType = p.type;
                adapter.notifyDataSetChanged();
            });
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * With two or more rows, the first row the server marked with info 1 is used, so info values
     * 0,1,0 select the second row; if none is marked, amount and type keep their previous values.
     * A single row is marked selected here, and an empty list changes nothing.
     */
    private void initCurrentMoney () {
        if (listPrice.size() > 1) {
            for (int i = 0; i < listPrice.size(); i++) {
                if (listPrice.get(i).info == 1) {
                    currentMoney = listPrice.get(i).price;
                    currentVipType = listPrice.get(i).type;
                    return;
                }
            }
        } else if (listPrice.size() > 0) {
            MemberPrice price = listPrice.get(0);
            price.info = 1;
            currentMoney = price.price;
            currentVipType = listPrice.get(0).type;
        }
    }

    @Override
    public void loadFailed (int failedCode, String info, Object extra, Throwable e) {
        // The failure text is shown as a toast, and the price list stays as it was.
        toast(info);
    }

    /**
     * 选择支付方式
     */
    private void selectBuyMenu (int i) {
        // The loop is fixed at two entries, so i must be 0 or 1; every row is reset before the
        // chosen one is highlighted.
        for (int j = 0; j < 2; j++) {
            buyMenu[j].setBackgroundResource(R.drawable.vip_check_grey_bg);
            iconMenu[j].setImageResource(R.drawable.vip_unselect);
        }
        iconMenu[i].setImageResource(R.drawable.vip_select);
        buyMenu[i].setBackgroundResource(R.drawable.vip_check_light_bg);
    }

    private void initBuyArray () {
        buyMenu = new RelativeLayout[2];
        iconMenu = new ImageView[2];

        buyMenu[0] = rlWx;
        buyMenu[1] = rlAlipay;
        iconMenu[0] = wxCheckMark;
        iconMenu[1] = alipayCheckMark;
        selectBuyMenu(0);
        // 2 is WX, which matches index 0 selected just above.
        payType = 2;
    }
}

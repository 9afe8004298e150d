/*
 * Renewal dialog for image-recognition counts. onCreate builds one row per price entry; tapping a
 * row reads the currently chosen payment radio and reports that pack to the listener without
 * closing. The customer-service button only notifies the listener. The login button is labelled by
 * whether a user is stored, closes the dialog and reports that state.
 */
package com.gardetec.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.ImgRenewBean;

import java.util.List;

/**
 * 图片识别次数续费：列出次数包，选好支付方式后点一个次数包购买；也可联系客服、登录或查看个人信息
 */
public class ImgRenewDialog extends Dialog {

    /** 与 PurchesEngine 一致：1 支付宝，2 微信 */
    private static final int ALI = 1, WX = 2;

    /**
     * Read only in onCreate, which runs once per dialog instance, so later changes to this list do
     * not add or remove rows.
     */
    private final List<ImgRenewBean> prices;
    private OnClickiListener li;

    public ImgRenewDialog(@NonNull Context context, List<ImgRenewBean> prices) {
        super(context, R.style.ShareDialogStyle);
        this.prices = prices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img_renew);
        Window window = getWindow();
        // Width is 90% of the screen width, truncated: a 1080 px wide screen gives 972 px; height
        // wraps the content.
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        RadioGroup payWay = findViewById(R.id.rg_pay_way);
        LinearLayout packs = findViewById(R.id.ll_packs);
        // An empty list yields no pack rows, while the customer-service and login buttons still
        // work.
        for (ImgRenewBean bean : prices) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_img_renew, packs, false);
            ((TextView) row.findViewById(R.id.title)).setText(bean.title);
            ((TextView) row.findViewById(R.id.info)).setText(bean.info);
            ((TextView) row.findViewById(R.id.price)).setText("¥" + bean.price);
            // The payment radio is read when the row is tapped, not when it is built, so the user
            // can change the payment method at any time before choosing a pack.
            row.setOnClickListener(v -> {
                if (li != null) {
                    // Anything other than the Alipay radio, including no selection (id -1), maps
                    // to WX.
                    int payType = payWay.getCheckedRadioButtonId() == R.id.rb_alipay ? ALI : WX;
                    li.onImgRenewClick(bean.title, bean.type, bean.times, payType);
                }
            });
            packs.addView(row);
        }
        findViewById(R.id.customer_service).setOnClickListener(v -> {
            if (li != null) li.onCustomerClick();
        });
        // Evaluated once when the dialog is created, so a reused instance keeps its label even if
        // the user logs in later.
        boolean isLogin = BaseApplication.getAppContext().getUser_2() != null;
        TextView login = findViewById(R.id.login);
        login.setText(isLogin ? "个人信息" : "登录");
        login.setOnClickListener(v -> {
            // Only this button closes the dialog; pack rows and customer service leave it open.
            dismiss();
            if (li != null) li.onLogin(isLogin);
        });
    }

    public ImgRenewDialog setOnClickiListener(OnClickiListener li) {
        this.li = li;
        return this;
    }

    public interface OnClickiListener {
        /**
         * @param title   次数包名称
         * @param id      次数包编号（PhotoNumberID）
         * @param count   次数（PhotoCount）
         * @param payType 1 支付宝，2 微信
         */
        void onImgRenewClick(String title, int id, int count, int payType);

        void onCustomerClick();

        void onLogin(boolean isLogin);
    }
}

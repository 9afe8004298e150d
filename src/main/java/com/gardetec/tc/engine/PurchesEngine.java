/*
 * Starts a payment by building a query-string URL for the recharge H5 page and opening PayActivity
 * with it. doGetPrepayOrderId first checks that Alipay or WeChat is installed, then merges
 * template parameters, user fields and either image-coin or VIP fields, chosen by type, into the
 * URL. The setters for type, VIP package and image purchase must run before doGetPrepayOrderId,
 * because prepareParam reads those fields. When setWxPaySuccess is reported, purchesSuccessToDo
 * updates the stored user, saves it through GreenDao and the application, and notifies the
 * SuccessListener.
 */
package com.gardetec.tc.engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.features.PayActivity;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.manager.WXManager;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.utils.AppUtils;
import com.white.commonlib.utils.NativeClass;

import java.util.Map;

/**
 * 购买引擎
 */
public class PurchesEngine {
    /**
     * Pay type codes sent as "paytype": 1 is Alipay and 2 is WeChat.
     */
    private final int WX = 2, ALI = 1;//当前支持的付款方式
    /**
     * Relative path of the H5 recharge page, joined to the base URL in doGetPrepayOrderId.
     */
    final String rechargeUrl = "ZhiFuH5/H5_guoduye.aspx";
    private long askTime;
    private int viptype;//购买会员时的套餐类型
    private String pwd;
    private int PhotoCount;
    private int PhotoNumberID;
    /**
     * The type values decide whether prepareParam adds the image-count fields or the VIP package
     * field.
     */
    public static final int TYPE_IMG = 0;//购买图币时
    public static final int TYPE_VIP = 1;//购买会员时
    private int type;
    private BaseActivity mContext;
    private OkHttpManager okHttpManager;
    private WXManager wxManager;
    private boolean isAskVipChargeFromDetail;
    private long examTime;
    private String usrName;
    private long userId;
    private StorageUser user;
    String md5Pwd;
    SuccessListener ll;

    public PurchesEngine(BaseActivity mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        okHttpManager = OkHttpManager.getInstance();
        wxManager = WXManager.getInstance();
    }

    /**
     * 设置购买图币的参数
     */
    public void setImgRenewExtra(int PhotoNumberID, int PhotoCount) {
        // These values go into the request only when type is TYPE_IMG; otherwise they stay unused.
        this.PhotoNumberID = PhotoNumberID;
        this.PhotoCount = PhotoCount;
    }

    /**
     * 静态检查支付宝安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        // resolveActivity returns null when no installed app handles the alipays URI, which this
        // method treats as Alipay not being installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void setVipPurchesExtra(int viptype) {
        // Sent as "viptype" when type is not TYPE_IMG; it stays 0 if never set.
        this.viptype = viptype;
    }

    /**
     * 开始统一付款流程
     */
    public void doGetPrepayOrderId(int payType, String price,
                                   boolean isAskVipChargeFromDetail,
                                   StorageUser user, int... PhotoNumber) {
        // Only pay types 1 and 2 are checked; any other value skips both install checks.
        if (payType == ALI && !checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "您尚未安装支付宝，请切换支付方式或安装支付宝后再试一次", Toast.LENGTH_SHORT).show();
            return;
        }
        if (payType == WX && !BaseApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(mContext, "您尚未安装微信，请切换支付方式或安装微信后再试一次", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user is stored before the price check, so it is kept even when an empty price ends
        // the call.
        this.isAskVipChargeFromDetail = isAskVipChargeFromDetail;
        this.user = user;
        if (TextUtils.isEmpty(price)) {
            mContext.toast("请选择购买的套餐");
            return;
        }
        String url = "http://api.exam-portal.example/" + rechargeUrl + "?";
        Map<String, String> map = prepareParam(payType, price);
        // When image numbers are passed, the first two values replace any PhotoNumberID and
        // PhotoCount from prepareParam, and "goumai_leixing" becomes "1".
        if (PhotoNumber != null && PhotoNumber.length != 0) {
            map.put("goumai_leixing", "1");
            map.put("PhotoNumberID", PhotoNumber[0] + "");
            map.put("PhotoCount", PhotoNumber[1] + "");
        } else map.put("goumai_leixing", "0");
        // Each entry is appended as key=value&, in the map's iteration order, for example {a=1,
        // b=2} gives "...?a=1&b=2&".
        for (String str : map.keySet()) {
            url += str + "=" + map.get(str) + "&";
        }
        // Drops the final character, which is the trailing "&" left by the loop, giving
        // "...?a=1&b=2".
        String url_h5 = url.substring(0, url.length() - 1);
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("type", payType);
        intent.putExtra("url", url_h5);
        mContext.startActivity(intent);
    }

    /**
     * 准备好共享参数
     */
    private Map<String, String> prepareParam(int payType, String price) {
        String usrName;
        // Without a user, the name is empty and the id is "0", and the token is computed by
        // getParamSign further down.
        if (user == null) {
            usrName = "";
        } else {
            usrName = user.getUsername();
        }
        String usrID;
        if (user == null) {
            usrID = "0";
        } else {
            usrID = String.valueOf(user.getUserid());
        }
        String payway = String.valueOf(payType);
        String vipid = String.valueOf(viptype);
        String ImgTypeId = String.valueOf(PhotoNumberID);
        String ImgCount = String.valueOf(PhotoCount);
        ParamGenerator paramGenerator = new ParamGenerator();
        Map<String, String> map = paramGenerator.genTemplateParam();
        String iden = map.get("iden");
        map.put("test", "1");
        map.put("username", usrName);
        map.put("userid", usrID);
        map.put("price", price);
        map.put("paytype", payway);
        if (type == TYPE_IMG) {
            map.put("PhotoNumberID", ImgTypeId);
            map.put("PhotoCount", ImgCount);
        } else {
            map.put("viptype", vipid);
        }
        String token;
        // With a user, both branches take the token from the user object; without one, the token
        // is a signature over name, id, price, pay type and iden.
        if (type == TYPE_IMG && user != null) {
            token = user.getToken();
        } else if (null != user) {
            token = user.token;
        } else {
            token = AppUtils.getParamSign(mContext, usrName, usrID, price, payway, iden);
        }
        map.put("token", token);
        return map;
    }

    public void setWxPayFailed(String obj) {

    }

    public void setWxPaySuccess(String obj) {
        purchesSuccessToDo();
    }

    /**
     * 使用微信支付
     */
    private void startWxPay(Map<String, String> map) {
        wxManager.doPay(map);
    }

    /**
     * 购买成功后更新本地用户
     */
    private void purchesSuccessToDo() {
        if (user != null) {
            // Ps1 and Ps2 are set to the encrypted text "yes" followed by the user id, and Ps2O to
            // the encrypted examTime.
            user.setPs2(NativeClass.aesEncrypt(mContext, "yes" + user.getUserid()));
            user.setPs1(NativeClass.aesEncrypt(mContext, "yes" + user.getUserid()));
            user.setPs2O(NativeClass.aesEncrypt(mContext,String.valueOf(examTime)));
            // Saves the changed user to the local database and then hands it to the application,
            // so later reads see the updated values.
            GreenDaoManager.getInstance("db_1.db")
                    .getDaoSession().getStorageUserDao().update(user);
            BaseApplication.getAppContext().updateUser(user);
            // The listener is told only when a user exists; with a null user, success has no
            // effect.
            if (ll != null) {
                ll.onSuccess(user);
            }
        }
    }

    /**
     * 充值成功监听
     */
    public interface SuccessListener {
        void onSuccess(StorageUser usr);
    }

    public void setSuccessListener(SuccessListener ll) {
        this.ll = ll;
    }

    /**
     * 设置购买的类型
     */
    public void setType(int type) {
        this.type = type;
    }
}

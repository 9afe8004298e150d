/*
 * Watches incoming SMS, and delivery results reported as RESULT_OK, for a verification message
 * containing the company name. It then takes the six characters after the keyword and posts them
 * on EventBus as an sms_code event. onReceive reads the company name, registers with EventBus,
 * parses, and unregisters before returning, while handleSms joins all PDUs of a message before
 * searching it.
 */
package com.gardetec.tc.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.gardetec.tc.R;
import com.gardetec.tc.bean.EvenBusBean;
import com.white.commonlib.manager.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsReceiver extends BroadcastReceiver {//短信监听
    private String app_name="";
    private static final String ACTION_SMS_SEND = "com.SmsService.send"; //短信发送方法
    private static final String ACTION_SMS_DELIVERY = "com.SmsService.delivery"; //短信发送成功后 服务器返回结果方法
    private static final String ACTION_SMS_RECEIVER = "android.provider.Telephony.SMS_RECEIVED"; // 短信广播 android系统提供
    private static final String TAG = "s";

    public SmsReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        app_name=context.getResources().getString(R.string.company_name1);
        LogManager.e("短信到达");
        // The empty onMessageEvent gives this class the @Subscribe method EventBus needs before it
        // accepts the registration.
        EventBus.getDefault().register(this);
        int mResultCode = this.getResultCode();// 获取执行结果
        if (intent.getAction().equals(ACTION_SMS_RECEIVER)) {//接收短信
            handleSms(intent);
        } else if (intent.getAction().equals(ACTION_SMS_DELIVERY) && mResultCode == Activity.RESULT_OK) {
            handleSms(intent);
        }
        EventBus.getDefault().unregister(this);
    }

    private void handleSms(Intent intent){
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // 接受短信载荷信息,pdu格式为bytep[]
            Object[] pdu = (Object[]) bundle.get("pdus");
            StringBuffer sb = new StringBuffer();
            if (pdu != null) {
                //如果信息条数为多条 拼接在一起
                for (Object aPdu : pdu) {
                    SmsMessage current = SmsMessage.createFromPdu((byte[]) aPdu);
                    sb.append(current.getDisplayMessageBody());
                }
                //最终信息的正文
                String msg = sb.toString();
                LogManager.e(msg);
                if (!TextUtils.isEmpty(msg)&&msg.contains(app_name)) {
                    /**
                     * 验证码关键字
                     */
                    String type = "验证码是";
                    int index = msg.indexOf(type);
                    // Example: if the keyword starts at index 10, start is 14 and end is 20, so
                    // characters 14 to 19 form the code.
                    int start = index+4;//+4表示从关键字后一位开始
                    //+6,由于验证码为6位，这里为六位
                    int end = start+6;
                    // The index check rejects messages without the keyword, and the length check
                    // rejects a code cut short by the end of the message.
                    if(index != -1 && end != -1 && end<=msg.length()) {
                        String code = msg.substring(start, end);
                        EventBus.getDefault().post(new EvenBusBean("sms_code", code));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {

    }

}

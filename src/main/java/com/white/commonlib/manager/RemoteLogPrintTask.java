/*
 * Holds one log message together with the device model and, when a context is given, the device
 * token.
 */
package com.white.commonlib.manager;

import android.content.Context;

import com.white.commonlib.utils.AppUtils;

/**
 * 远程日志任务的数据
 */
public class RemoteLogPrintTask {

    public String phoneId="";
    public String msg;
    public String device="";

    private Context mContext;

    public RemoteLogPrintTask(Context context, String msg) {
        this.msg = msg;

        this.mContext=context;

        this.device= AppUtils.getDeviceModel();

        // With a null context, phoneId stays the empty string.
        if(this.mContext!=null) {
            this.phoneId = AppUtils.getDeviceToken(this.mContext);
        }
    }

}

/*
 * Shows a non-cancellable dialog telling the user the session ended or was taken over elsewhere,
 * offering to exit or to log in again. Both buttons first log the user off through the
 * application's user helper. Exit then ends the app through AppManager, while re-login opens the
 * login screen and closes the calling activity unless it is MainActivity.
 */
package com.gardetec.tc.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gardetec.tc.R;
import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.features.main.MainActivity;
import com.gardetec.tc.features.personal.LoginRegistActivity;
import com.gardetec.tc.widget.BaseDialog;
import com.white.commonlib.manager.AppManager;

public class ReloginHelper {
    /**
     * Needs to be an Activity for the dialog to attach to a window; the re-login branch finishes
     * it only when it is one.
     */
    private Context mContext;
    private BaseApplication application;

    public ReloginHelper(Context context) {
        this.mContext = context;
        application = BaseApplication.getAppContext();
    }

    public void multiDeviceLoginOccurred(boolean fromMain) {
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle).setTitle("异常登录")
                .setMessage("您的账号在其他设备上登录或者当前的登录状态已经失效，需要重新登录！")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAll();
                        AppManager.getInstance().termilate();
                    }
                })
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAll();
                        mContext.startActivity(new Intent(mContext, LoginRegistActivity.class));
                        // MainActivity stays open beneath the login screen, while any other
                        // activity is finished, since its logged-in state was just cleared.
                        if(mContext instanceof Activity){
                            Activity temp = (Activity) mContext;
                            if(!(temp instanceof MainActivity)  ){
                                temp.finish();
                            }
                        }
                    }
                })
                .show();
    }

    private void clearAll() {
        BaseApplication.getAppContext().getUserHelper().logOff();
    }
}

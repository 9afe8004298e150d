/*
 * Asks the server for the support contact configuration and opens the first support link in a
 * viewer. The POST result arrives in a ResultCallback. Errors are shown as a toast, and an empty
 * list gives a notice instead of a link.
 */
package com.gardetec.tc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gardetec.tc.bean.kefu.Info;
import com.gardetec.tc.bean.kefu.KeFuInfo;
import com.gardetec.tc.bean.resp.BaseResp;
import com.gardetec.tc.engine.ParamGenerator;
import com.gardetec.tc.manager.net.OkHttpManager;

/**
 * 联系客服：取服务端配置的客服链接并打开
 */
public class KeFuUntils {

    public static void doGet(Context context) {
        OkHttpManager.getInstance().doPost("http://api.exam-service.example/user/Com_GetKeFu.ashx",
                new ParamGenerator().genTemplateParam(), new OkHttpManager.ResultCallback<BaseResp<Info>>() {
                    @Override
                    public void onError(String msg, int code, Exception e) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaseResp<Info> response) {
                        // A null or empty list means no support is configured, so no intent is
                        // started.
                        if (response.data.KeFuInfo == null || response.data.KeFuInfo.isEmpty()) {
                            Toast.makeText(context, "暂无客服信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the first entry is used. Any further entries are ignored.
                        KeFuInfo info = response.data.KeFuInfo.get(0);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.LinkUrl));
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK. Contexts that are Activities join the current
                        // task.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }

                    @Override
                    public boolean needVarifyResult() {
                        return true;
                    }
                });
    }
}

/*
 * Checks the conditions recognition needs and reports the outcome asynchronously through a
 * Handler. checkAsr rebuilds the error list from three checks: the permission, the property and
 * null parameter values. It then posts a message, and the receiver calls obtainErrorMessage to
 * read the result. Both methods are synchronized, so the reader never sees a list that is only
 * half built.
 */
package com.gardetec.tc.speek;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.speech.EventManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 识别前的自检：录音权限、要“听”的文字（系统属性 asr.text）和参数。
 * 检查完向 handler 发 what == 100、obj 为本对象的消息，再由 obtainErrorMessage 取结果。
 */
public class AutoCheck {

    private final Context context;

    private final Handler handler;

    /**
     * Filled only by checkAsr. An empty list means the check passed.
     */
    private final List<String> errors = new ArrayList<>();

    /**
     * @param enableOffline 是否检查离线识别；本地识别没有离线资源，不用
     */
    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public synchronized void checkAsr(Map<String, Object> params) {
        // Each run starts from an empty list, so errors from an earlier check do not carry over.
        errors.clear();
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errors.add("缺少录音权限 " + Manifest.permission.RECORD_AUDIO);
        }
        if (TextUtils.isEmpty(System.getProperty(EventManagerFactory.ASR_TEXT_PROPERTY))) {
            errors.add("没有设置 " + EventManagerFactory.ASR_TEXT_PROPERTY + "，识别会以 no speech 结束");
        }
        // Only null values count as errors. Empty strings or other values are not checked.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                errors.add("参数 " + entry.getKey() + " 没有值");
            }
        }
        // The message is posted whether or not errors were found. The receiver tells the two apart
        // through obtainErrorMessage.
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public synchronized String obtainErrorMessage() {
        // Several errors are joined one per line. For example, a missing permission plus one null
        // parameter gives two lines.
        return errors.isEmpty() ? "识别自检通过" : TextUtils.join("\n", errors);
    }
}

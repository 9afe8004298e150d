/*
 * Drives one speech recognition session through the SDK's event manager. The constructor creates
 * the manager and registers the listener, and start, stop and cancel send the matching commands.
 * release cancels and then unregisters the listener, so no further events reach it.
 */
package com.gardetec.tc.speek;

import android.app.Activity;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import java.util.Map;

/**
 * 识别控制：把开始、停止、取消发给识别 SDK，SDK 的事件交给构造时给的 listener。
 */
public class MyRecognizer {

    private final EventManager asr;

    private final MessageStatusRecogListener listener;

    public MyRecognizer(Activity activity, MessageStatusRecogListener listener) {
        this.listener = listener;
        asr = EventManagerFactory.create(activity, "asr");
        asr.registerListener(listener);
    }

    /**
     * 开始识别
     *
     * @param params 识别参数，以 json 发给 SDK
     */
    public void start(Map<String, Object> params) {
        // JSONObject turns the map entries into the JSON text the SDK expects.
        asr.send(SpeechConstant.ASR_START, new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 停止录音，给出最终结果
     */
    public void stop() {
        asr.send(SpeechConstant.ASR_STOP, "{}", null, 0, 0);
    }

    /**
     * 取消本次识别，不再有回调
     */
    public void cancel() {
        asr.send(SpeechConstant.ASR_CANCEL, "{}", null, 0, 0);
    }

    /**
     * 释放：取消识别并不再接收事件
     */
    public void release() {
        // Cancel is sent while the listener is still registered. Unregistering afterwards stops
        // any events that follow.
        cancel();
        asr.unregisterListener(listener);
    }
}

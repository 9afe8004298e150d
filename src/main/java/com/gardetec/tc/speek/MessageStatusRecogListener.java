/*
 * Listens to speech recognition SDK events and turns each relevant one into a Handler message.
 * onEvent first parses the event's JSON parameters, then switches on the event name to choose the
 * status code and payload. Events with other names are ignored.
 */
package com.gardetec.tc.speek;

import android.os.Handler;
import android.os.Message;

import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把识别 SDK 的事件转成 handler 上的 Message，what 为 IStatus 中的状态：
 * 就绪 STATUS_READY，开始说话 STATUS_SPEAKING，说话结束 STATUS_RECOGNITION，
 * 识别结果 STATUS_FINISHED（obj 为文字，arg2 == 1 是最终结果，0 是临时结果），出错 STATUS_ERROR（obj 为错误信息）。
 * 音量不发消息，回调 onAsrVolume。
 */
public class MessageStatusRecogListener implements EventListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        JSONObject json;
        try {
            // Null, empty or invalid JSON becomes an empty object. The opt calls below then fall
            // back to 0 or an empty string instead of throwing.
            json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        switch (name) {
            case SpeechConstant.CALLBACK_EVENT_ASR_READY:
                sendMessage(IStatus.STATUS_READY, 0, null);
                break;
            case SpeechConstant.CALLBACK_EVENT_ASR_BEGIN:
                sendMessage(IStatus.STATUS_SPEAKING, 0, null);
                break;
            case SpeechConstant.CALLBACK_EVENT_ASR_VOLUME:
                onAsrVolume(json.optInt("volume-percent"), json.optInt("volume"));
                break;
            case SpeechConstant.CALLBACK_EVENT_ASR_END:
                sendMessage(IStatus.STATUS_RECOGNITION, 0, null);
                break;
            case SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL:
                // Partial events carry both temporary and final text, told apart by result_type.
                // Only the value final_result sets arg2 to 1.
                boolean isFinal = "final_result".equals(json.optString("result_type"));
                sendMessage(IStatus.STATUS_FINISHED, isFinal ? 1 : 0, json.optString("best_result"));
                break;
            case SpeechConstant.CALLBACK_EVENT_ASR_FINISH:
                // A finish event with error 0 sends nothing, because the text has already arrived
                // through the partial events.
                if (json.optInt("error") != 0) {
                    sendMessage(IStatus.STATUS_ERROR, 0, json.optString("desc"));
                }
                break;
        }
    }

    /**
     * 音量
     *
     * @param volumePercent 百分比（0-100）
     * @param volume        原始音量
     */
    public void onAsrVolume(int volumePercent, int volume) {
    }

    private void sendMessage(int what, int arg2, Object obj) {
        // arg1 is always 0. Only arg2 and obj carry data.
        handler.sendMessage(handler.obtainMessage(what, 0, arg2, obj));
    }
}

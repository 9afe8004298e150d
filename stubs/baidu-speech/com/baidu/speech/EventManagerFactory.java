// Stand-in for the Baidu speech SDK's EventManagerFactory (com.baidu.speech): makes the recognizer; no microphone or cloud, it "hears" the text of the asr.text system property.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * asr.start：报 ready；系统属性 asr.text 有内容时接着报 begin、volume 和前一半文字的 partial_result，
 * 没有时以错误 "no speech" 结束。
 * asr.stop：正在听时报 end、整段文字的 final_result 和成功的 finish。
 * asr.cancel：丢掉本次识别，之后不再报事件。
 * 事件都按顺序投递到主线程。
 */
public class EventManagerFactory {

    public static final String ASR_TEXT_PROPERTY = "asr.text";

    /**
     * Any name gives this recognizer and the context is unused, where the real factory picks the
     * engine by name, such as recognition or wake-up.
     */
    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static class Recognizer implements EventManager {

        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /** 每次 start/cancel 加一，旧识别还没投递的事件就不再报 */
        private int session;
        /** 正在听的文字，null 表示没在听 */
        private String hearing;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // The params, data, offset and length arguments are ignored, so recognition options
            // passed as JSON take no effect here.
            try {
                switch (name) {
                    case SpeechConstant.ASR_START:
                        session++;
                        hearing = null;
                        String text = System.getProperty(ASR_TEXT_PROPERTY);
                        post(SpeechConstant.CALLBACK_EVENT_ASR_READY, new JSONObject());
                        if (text == null || text.isEmpty()) {
                            post(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, new JSONObject()
                                    .put("error", 3).put("sub_error", 3101).put("desc", "no speech"));
                            break;
                        }
                        hearing = text;
                        post(SpeechConstant.CALLBACK_EVENT_ASR_BEGIN, new JSONObject());
                        // 没有麦克风，报一个说话时的音量
                        post(SpeechConstant.CALLBACK_EVENT_ASR_VOLUME, new JSONObject()
                                .put("volume-percent", 60).put("volume", 1500));
                        // The partial result is always the first half of the property text,
                        // rounded up ("abc" gives "ab"), where the real SDK reports partial text
                        // as speech is heard.
                        post(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL,
                                result(text.substring(0, (text.length() + 1) / 2), "partial_result"));
                        break;
                    case SpeechConstant.ASR_STOP:
                        if (hearing == null) break;
                        post(SpeechConstant.CALLBACK_EVENT_ASR_END, new JSONObject());
                        post(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, result(hearing, "final_result"));
                        post(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, new JSONObject()
                                .put("error", 0).put("desc", "Speech Recognize success."));
                        hearing = null;
                        break;
                    case SpeechConstant.ASR_CANCEL:
                        session++;
                        hearing = null;
                        break;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static JSONObject result(String text, String type) throws JSONException {
            return new JSONObject()
                    .put("results_recognition", new JSONArray().put(text))
                    .put("result_type", type)
                    .put("best_result", text);
        }

        private void post(String event, JSONObject params) {
            final int mySession = session;
            final String json = params.toString();
            mainHandler.post(() -> {
                if (mySession != session) return;
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(event, json, null, 0, 0);
                }
            });
        }
    }
}

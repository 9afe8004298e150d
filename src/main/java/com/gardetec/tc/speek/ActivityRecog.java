/*
 * Connects a speech recognizer to an activity. initRecog builds a MyRecognizer whose listener
 * reports status through a Handler, and the Handler turns each status code into a call on the
 * abstract callbacks that subclasses implement. startASR runs an AutoCheck over a parameter map,
 * logging any error it reports, and then starts recognition with the same map. initRecog must be
 * called before startASR, recogStop, recogCancel or recogRelease, because those methods use the
 * recognizer it creates.
 */
package com.gardetec.tc.speek;

import android.os.Handler;
import android.os.Message;

import com.gardetec.tc.base.BaseActivity;
import com.gardetec.tc.base.BaseApplication;
import com.white.commonlib.manager.LogManager;

import java.util.LinkedHashMap;

/**
 * 自定义关于识别的基本操作。
 */
public abstract class ActivityRecog extends BaseActivity {
    /**
     * 识别控制器，使用MyRecognizer控制识别的流程
     */
    private MyRecognizer myRecognizer;
    /*
     * 最近一次收到的识别状态
     */
    private int status;

    protected void initRecog() {
        // The no-argument Handler binds to the calling thread's Looper, so initRecog must run on a
        // thread that has one, and every callback then runs on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message overwrites the last status, including codes that no case handles.
                status = msg.what;
                switch (msg.what) {
                    case 3:
                        onRecogReady();
                        break;
                    case 4:
                        onRecogSpeaking();
                        break;
                    case 6:
                        // A result is delivered only when arg2 is 1, and other code-6 messages are
                        // dropped. msg.obj must be non-null for toString to work.
                        if (msg.arg2 == 1) {
                            String result = msg.obj.toString();
                            onRecogFinished(result);
                        }
                        break;
                    case 2:
                        // Here the recognizer is stopped before the subclass is told. Under code
                        // 10 the order is reversed: the subclass is notified first and the
                        // recognizer is cancelled afterwards.
                        recogStop();
                        onRecogStop();
                        break;
                    case 5:
                        onRecogStopSpeaking();//停止说话 即结束语音 并开始识别
                        break;
                    case 10:
                        onRecogStop();
                        recogCancel();
                        break;
                    case 7:
                        // An error first reports a stop, then passes the text from msg.obj.
                        onRecogStop();
                        onRecogError(msg.obj.toString());
                        break;
                    default:
                        break;
                }
            }

        };
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler) {
            /**
             * 语音音量返回
             * @param percent 百分比结果（0-100）
             * @param volume  原始数据
             */
            @Override
            public void onAsrVolume(int percent, int volume) {
                // The parent handling runs first, then the percentage and raw volume go to the
                // subclass.
                super.onAsrVolume(percent, volume);
                onRecogAsrVolume(percent, volume);
            }
        };

        myRecognizer = new MyRecognizer(this, listener);
        status = 2; // 标志符复位
    }

    /**
     * 开始语音识别
     */
    protected void startASR() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        AutoCheck autoCheck = new AutoCheck(BaseApplication.getAppContext(), new Handler() {
            /**
             * 输出检测结果中的错误信息
             */
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    // The error message is read while holding the AutoCheck's monitor.
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        LogManager.e(message + "\n");
                    }
                }
            }
        }, false);
        // The check and the start receive the same map, which starts out empty.
        autoCheck.checkAsr(params);
        myRecognizer.start(params);
    }

    /**
     *  销毁时需要释放识别资源。
     */
    protected void recogRelease() {
        myRecognizer.release();
    }

    /**
     *  停止当前的识别。
     */
    protected void recogStop() {
        myRecognizer.stop();
    }

    /**
     *  取消当前的识别。
     */
    protected void recogCancel() {
        myRecognizer.cancel();
    }

    /**
     * 识别开始，说话。语音识别设备开始采集音频，此时界面应及时给出用户提示，已方便用户及时开始说话
     */
    public abstract void onRecogReady();

    /**
     * 检测到语音起点，此时可提供更明显视觉提示。
     */
    public abstract void onRecogSpeaking();

    /**
     * 当音频采集结束，SDK正在进行语音识别计算。
     */
    public abstract void onRecogStopSpeaking();

    /**
     * 识别停止时回调
     */
    public abstract void onRecogStop();

    /**
     * 当识别返回错误时，错误详情信息。
     *
     * @param error 错误信息
     */
    public abstract void onRecogError(String error);

    /**
     * 当识别返回结束时，最终识别结果字符串。
     *
     * @param result 识别结果
     */
    public abstract void onRecogFinished(String result);

    /**
     * 当用户说的话音量返回。
     *
     * @param percent 值为 （0-100）
     * @param volume  原始音量
     */
    public abstract void onRecogAsrVolume(int percent, int volume);
}

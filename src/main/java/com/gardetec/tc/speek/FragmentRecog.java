/*
 * Abstract fragment base that drives a speech recognizer and turns its events into abstract
 * callbacks for subclasses. initRecog must run before startASR, recogStop, recogCancel or
 * recogRelease, because it creates myRecognizer. Recognizer events arrive as Handler messages
 * whose what is an IStatus code. The handler records that code in status and calls the matching
 * hook, stopping or cancelling the recognizer after final results, errors and stops. Volume
 * updates skip the handler and are forwarded straight from the listener.
 */
package com.gardetec.tc.speek;

import android.os.Handler;
import android.os.Message;

import com.gardetec.tc.base.BaseApplication;
import com.gardetec.tc.base.BaseFragment;
import com.white.commonlib.manager.LogManager;

import java.util.LinkedHashMap;

public abstract class FragmentRecog extends BaseFragment {

    private int status;

    private MyRecognizer myRecognizer;


    /**
     * 初始化语音识别
     */
    protected void initRecog() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Recorded before the switch, so codes with no case still update status.
                status = msg.what;
                switch (msg.what) {
                    case IStatus.STATUS_READY:
                        onRecogReady();
                        break;
                    case IStatus.STATUS_SPEAKING:
                        onRecogSpeaking();
                        break;
                    case IStatus.STATUS_RECOGNITION:
                        onRecogStopSpeaking();
                        break;
                    case IStatus.STATUS_FINISHED:
                        // arg2 == 1 表示最终结果
                        if (1 == msg.arg2) {
                            onRecogFinished(msg.obj.toString());
                            recogStop();
                        }
                        break;
                    case IStatus.STATUS_NONE:
                        // STATUS_NONE stops first and then notifies, while STATUS_STOPPED below
                        // notifies first and then cancels.
                        recogStop();
                        onRecogStop();
                        break;
                    case IStatus.STATUS_ERROR:
                        onRecogError(msg.obj.toString());
                        recogStop();
                        break;
                    case IStatus.STATUS_STOPPED:
                        onRecogStop();
                        recogCancel();
                        break;
                }
            }
        };

        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler) {
            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                // Calling super first keeps the listener's own volume handling before the subclass
                // hook runs.
                super.onAsrVolume(volumePercent, volume);
                onRecogAsrVolume(volumePercent, volume);
            }
        };
        myRecognizer = new MyRecognizer(mActivity, listener);
        // Starts as STATUS_NONE (2) until the first message arrives.
        status = IStatus.STATUS_NONE;
    }

    /**
     * 开始语音识别
     */
    protected void startASR() {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        AutoCheck autoCheck = new AutoCheck(BaseApplication.getAppContext(), new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    // Locks the AutoCheck instance carried in msg.obj while its error message is
                    // read.
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        LogManager.e(message + "\n");
                    }
                }
            }

        }, false);
        // The same map is checked here and then passed to start, so start receives it after the
        // check has run.
        autoCheck.checkAsr(params);

        myRecognizer.start(params);
    }

    public abstract void onRecogReady();

    /**
     * 开始说话
     */
    public abstract void onRecogSpeaking();

    /**
     * 停止说话
     */
    public abstract void onRecogStopSpeaking();

    /**
     * @param message 识别结果
     */
    public abstract void onRecogFinished(String message);

    /**
     * 识别停止
     */
    public abstract void onRecogStop();

    /**
     * 识别出错
     */
    public abstract void onRecogError(String message);

    /**
     * Receives volume from the listener's onAsrVolume override rather than from the handler.
     */
    public abstract void onRecogAsrVolume(int volumePercent, int volume);

    /**
     * 释放
     */
    protected void recogRelease() {

        //release
        myRecognizer.release();
    }

    /**
     * 停止
     */
    protected void recogStop() {

        //停止语音识别
        myRecognizer.stop();
    }

    /**
     * 取消
     */
    protected void recogCancel() {

        //取消语音识别 需要取消的时候掉这个
        myRecognizer.cancel();
    }
}

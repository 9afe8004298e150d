/*
 * Counts down whole seconds from a start value on a java.util.Timer and reports each value on the
 * main thread through a Handler. start reports the start value, cancels any earlier timer and
 * schedules a tick every 1000 ms, the first at once. After the tick that reaches zero the count
 * returns to the start value, the timer is cancelled and onComplete is posted to the main thread.
 */
package com.white.commonlib.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CutDownner {

    private boolean isRunning;

    private Timer timer;

    private TimerTask task;

    private int s;

    /**
     * Start value kept so each start or recycle can restore s.
     */
    private int staticValue;

    private Context mCtx;

    private Callback call;

    /**
     * Runs on the main thread. It reports the value of s that was carried in the message when it
     * was sent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null != call) {
                call.onCutdowing(msg.arg1);
            }
        }
    };

    public CutDownner(int s) {
        this.s = s;
        staticValue = s;
    }

    /**
     * onStart runs synchronously on the caller's thread, before the timer exists.
     */
    public void start(Callback call) {
        this.call = call;
        s = staticValue;
        if (null != this.call) {
            this.call.onStart(s);
        }
        reset();
        timer = new Timer();
        task = new CutTask();

        timer.scheduleAtFixedRate(task, 0, 1000);
        isRunning = true;
    }

    /**
     * Cancels only when both timer and task exist.
     */
    private void reset() {
        if (timer != null && task != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void recycle() {
        reset();
        s = staticValue;
    }

    private class CutTask extends TimerTask {

        @Override
        public void run() {
            // The value travels in arg1, so the decrement just after cannot change what is shown;
            // from 3 the messages are 3, 2, 1 and then completion.
            mHandler.sendMessage(mHandler.obtainMessage(0, s, 0));
            --s;
            if (s == 0) {
                s = staticValue;
                isRunning = false;
                recycle();
                if (null != call) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            call.onComplete();
                        }
                    });
                }
            }
        }
    }

    public interface Callback {
        void onStart(int s);

        void onCutdowing(int s);

        void onComplete();
    }

}

/*
 * Counts elapsed time from zero as HH:MM:SS and delivers each value to a listener on the main
 * thread. A Timer runs CalcTask, whose own loop sleeps one second per tick until needStop is set.
 * pause cancels the task and sets that flag; resume schedules a fresh task that continues from the
 * same hour, minute and second counters. destroy stops the loop and cancels the Timer.
 */
package com.gardetec.tc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ExamTimer {


    private Context mContext;

    private CalcTask mTask;

    private Timer mTimer;

    private int hour;

    private int min;

    private int second;

    private Handler mHandler;

    private volatile boolean needStop;


    private OnTimeElapseListener listener;


    private boolean isStarted;

    // 是否正在运行
    private volatile boolean isOnRuning;


    public void destroy() {
        needStop = true;
        isOnRuning = false;
        releaseTimer();
    }


    public ExamTimer(Context context) {
        this.mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        reset();
    }

    /**
     * Called only from the constructor; it prepares the Timer and the first task with all counters
     * at zero.
     */
    private void reset() {
        releaseTimer();
        mTimer = new Timer();
        mTask = new CalcTask();

        hour = 0;
        min = 0;
        second = 0;
    }


    private void releaseTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Schedules the task the constructor prepared, so call it once and before destroy. A TimerTask
     * that is already scheduled is rejected by Timer with IllegalStateException.
     */
    public void start(OnTimeElapseListener listener) {
        isStarted = true;
        this.listener = listener;
        // schedule the task
        mTimer.scheduleAtFixedRate(mTask, 300, 1000);
    }


    public boolean isStarted() {
        return isStarted;
    }


    public void pause() {
        if (!isStarted) {
            return;
        }

        needStop = true;
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        isOnRuning = false;

        if (listener != null) {
            listener.onPause();
        }


    }

    public void resume() {
        if (!isStarted) {
            return;
        }
        // isOnRuning is set by the running task loop, so resume does nothing while ticks are being
        // counted.
        if (isOnRuning) {
            return;// 正在runing
        }

        needStop = false;

        // A fresh task is needed because a cancelled TimerTask cannot be scheduled again.
        mTask = new CalcTask();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.scheduleAtFixedRate(mTask, 300, 1000);
        if (listener != null) {
            listener.onResume();
        }
    }


    private class CalcTask extends TimerTask {

        @Override
        public void run() {
            // One execution loops here for the whole run, so the first tick arrives about 1.3 s
            // after scheduling: 300 ms delay plus 1 s of sleep.
            while (!needStop) {
                isOnRuning = true;
                SystemClock.sleep(1000);
                // The check is repeated after sleeping so that a pause during the sleep does not
                // add one more second.
                if (needStop) return;
                second += 1;
                // Rollover example: at 00:59:59 the next tick sets second to 0 and minute to 0,
                // adds one to the hour, and produces "01:00:00".
                if (second >= 60) {
                    second = 0;
                    min += 1;
                    if (min >= 60) {
                        min = 0;
                        hour += 1;
                    }
                }
                if (listener != null) {
                    final String text = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
                    // The text is formatted on the timer thread and posted through the main-looper
                    // Handler, so onChanged runs on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onChanged(text);
                        }
                    });
                }
            }
        }
    }


    public interface OnTimeElapseListener {

        void onChanged(String change);

        void onPause();

        void onResume();
    }


}

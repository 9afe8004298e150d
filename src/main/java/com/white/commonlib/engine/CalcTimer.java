/*
 * Counting timer driven by java.util.Timer that reports a running count to a listener at a fixed
 * period in milliseconds. In timer mode the count is hours, minutes and seconds; in refresh mode
 * only the second value changes, cycling up to a threshold. A volatile state field links the
 * public controls (start, pause, resume, reset, destroy) to the task on the timer thread. Each
 * tick reports the current value before advancing it, so the first report is 0:0:0.
 */
package com.white.commonlib.engine;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class CalcTimer {

    private final int STATE_RUNNING = 1;
    private final int STATE_PAUSE = 2;
    private final int STATE_DESTROY = 3;
    private final int STATE_INIT = 0;

    public final static int TYPE_TIMER = 0;
    public final static int TYPE_REFRESH = 1;

    private int calcType;

    private volatile int state = STATE_INIT;

    private Timer mTimer;
    private CalcTask mTask;

    private int delay;

    private OnTimeElapseListener ll;
    private long hour, min, second;

    /**
     * upper bound of second in refresh mode ; once exceeded , second wraps back to 1 .
     */
    private long threshold;

    public CalcTimer(int delay, int calcType) {
        this.delay = delay;
        this.calcType = calcType;
        reset();
    }

    public CalcTimer(int delay) {
        this(delay, TYPE_TIMER);
    }

    /**
     * Long.MAX_VALUE is refused, since second could never exceed it and would overflow instead of
     * wrapping.
     */
    public void setThreshold(long threshold) {
        this.threshold = threshold;
        if (this.threshold == Long.MAX_VALUE) {
            throw new RuntimeException("threshold too large");
        }
    }

    /**
     * Cancels any running timer and builds a fresh timer and task with the count at zero, so a
     * following start begins again from 0:0:0.
     */
    public void reset() {
        releaseTimer();
        state = STATE_INIT;
        mTimer = new Timer();
        mTask = new CalcTask();
        hour = 0;
        min = 0;
        second = 0;
    }

    public void destroy() {
        releaseTimer();
        state = STATE_DESTROY;
    }

    private void releaseTimer() {
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        state = STATE_INIT;
    }

    /**
     * A second call while running is ignored. Otherwise the task runs at once and then every delay
     * ms; a Timer cannot reuse a cancelled task, hence the fresh objects after reset or destroy.
     */
    public void start(OnTimeElapseListener ll) {
        if (state == STATE_RUNNING) return;
        state = STATE_RUNNING;
        this.ll = ll;
        if (null == mTimer) mTimer = new Timer();
        if (null == mTask) mTask = new CalcTask();
        mTimer.scheduleAtFixedRate(mTask, 0, delay);
    }

    /**
     * Cancels the task but keeps the timer and the count, so resume continues from the same
     * values.
     */
    public void pause() {
        if (state == STATE_PAUSE) return;
        state = STATE_PAUSE;
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
        if (null != ll) ll.onPause();
    }

    /**
     * Works only from pause; the new task first fires after one full delay rather than at once.
     */
    public void resume() {
        if (state != STATE_PAUSE) return;
        state = STATE_RUNNING;
        mTask = new CalcTask();
        mTimer.scheduleAtFixedRate(mTask, delay, delay);
        if (null != ll) ll.onResume();
    }

    /**
     * Runs on the timer thread and reads the count fields written there.
     */
    private class CalcTask extends TimerTask {

        @Override
        public void run() {
            while (state == STATE_PAUSE) SystemClock.sleep(50);
            if (state == STATE_DESTROY) return;
            if (null != ll) ll.onChanged(hour, min, second);

            if (calcType == TYPE_TIMER) {
                timeCalc();
            } else {
                // Refresh mode with threshold 3 reports 0, 1, 2, 3, 1, 2, 3, so zero is reported
                // only once.
                second++;
                if (second > threshold) {
                    second = 1;
                }
            }
        }

        /**
         * Carries seconds into minutes at 60 and minutes into hours at 60; hours are unbounded.
         */
        private void timeCalc() {
            second++;
            if (second >= 60) {
                second = 0;
                min++;
                if (min >= 60) {
                    min = 0;
                    hour++;
                }
            }
        }
    }

    public interface OnTimeElapseListener {

        /**
         * in timer mode :
         * 0 <= min < 60 ;
         * 0 <= second < 60 ;
         */
        void onChanged(long hours, long minutes, long seconds);

        void onPause();

        void onResume();
    }

    /**
     * Lets callers implement only onChanged.
     */
    public abstract static class SimpleElapseListener implements OnTimeElapseListener {

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    }

}

package com.gardetec.tc.speek;

/**
 * These are the Message.what codes FragmentRecog's handler switches on, so each value must stay
 * distinct.
 */
public interface IStatus {
    /**
     * 就绪状态
     */
    int STATUS_READY = 3;
    /**
     * 识别状态
     */
    int STATUS_SPEAKING = 4;
    /**
     * 识别状态
     */
    int STATUS_RECOGNITION = 5;
    /**
     * 识别状态 已完成
     */
    int STATUS_FINISHED = 6;
    /**
     * 状态识别错误
     */
    int STATUS_ERROR = 7;
    /**
     * 其他状态
     */
    int STATUS_NONE = 2;

    int STATUS_STOPPED = 10;

    int STATUS_WAITING_READY = 8001;
    int STATUS_WAKEUP_EXIT = 7003;

    /**
     * 监听唤醒信息
     */
    int STATUS_WAKEUP_SUCCESS = 7001;
    /**
     * 唤醒启动后 handler， 输出信息的 what
     */
    int WHAT_MESSAGE_STATUS = 9001;

}

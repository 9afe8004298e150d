/*
 * Plain holder for one crash-log row: database id, crash time in epoch milliseconds, upload flag
 * (0 pending, 1 uploaded) and the log file path.
 */
package com.white.commonlib.crash;

public class CrashBean {
    public Long id = null;
    public Long crash_time;
    public int isUploaded;
    public String logFilePath;

    public CrashBean() {
    }

    public CrashBean(Long id, Long crash_time, int isUploaded, String logFilePath) {
        this.id = id;
        this.crash_time = crash_time;
        this.isUploaded = isUploaded;
        this.logFilePath = logFilePath;
    }
}

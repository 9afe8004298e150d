/*
 * Installs itself as the process-wide uncaught exception handler and turns a crash into a saved
 * log. On a crash it runs the optional shutdown listener, gathers device and app facts into the
 * shared infos map, writes them with the stack trace to a log file, and records that file as a
 * pending row in the crash database. It then starts UploadCrashLogService and kills the process.
 * init must run before any crash, because it supplies the Context that crash handling uses.
 */
package com.white.commonlib.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.white.commonlib.base.AppContext;
import com.white.commonlib.engine.ApiDecoder;
import com.white.commonlib.utils.FileUtils;
import com.white.commonlib.utils.NativeClass;
import com.white.commonlib.utils.PhoneUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context mContext;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Map<String, String> infos = new HashMap<>();// used to collect device info

    private String DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss";

    private OnShutdownListener ll;

    private CrashHandler() {
    }

    /**
     * Lazy singleton with a double check, so at most one handler is created even when threads race
     * on the first call.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null)
                    instance = new CrashHandler();
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    /**
     * Keeps the previous default handler before replacing it, because a null throwable is handed
     * on to that handler; calling init twice would make this object its own fallback.
     */
    public void init(Context context, OnShutdownListener listener) {
        // keep the previous handler before replacing it
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
        ll = listener;
    }

    /**
     * The listener runs before any logging, so it can persist state while the process is still
     * intact.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        /**
         * shut down listener;
         * first save data to sp or database ;
         * then kill app process;
         */
        if (ll != null) {
            ll.shutdown();
        }

        // isHandler is true for any non-null throwable, so every real crash takes this branch and
        // the previous handler only sees null.
        if (isHandler(e)) {
            // save crashlog to sd card
            collectDeviceInfo(mContext);
            handleException(e);
        } else {
            defaultHandler.uncaughtException(t, e);
        }


    }

    /**
     * Kills the process whether or not the file was written; with a null path no database row is
     * added and the upload service is not started.
     */
    private void handleException(final Throwable e) {
        final String filePath = saveCrashInfo2File(e);
        if (null != filePath) {
            saveRecord(filePath);
            mContext.startService(new Intent(mContext, UploadCrashLogService.class));
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void saveRecord(String filePath) {
        CrashBean bean = new CrashBean();
        bean.crash_time = System.currentTimeMillis();
        bean.isUploaded = 0;
        bean.logFilePath = filePath;
        AppContext.getContext().getDbHelper().insert(bean);
    }

    /**
     * Clears infos first, so each crash report holds only the values read now. It reads every
     * declared field of Build by reflection, then adds network state, platform name and app
     * version from the app's own helpers.
     */
    public void collectDeviceInfo(Context ctx) {
        infos.clear();
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Instance fields throw on get(null) and null values throw on toString; both are
                // caught, so the field is left out rather than aborting collection.
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                // skip fields that can't be read
            }
        }
        infos.put("NetAvailabel", String.valueOf(AppContext.getContext().getAppConfig().isNetworkAvilable()));
        infos.put("NetType", AppContext.getContext().getAppConfig().getNetType());
        infos.put("Android Platform", ApiDecoder.getVersionName(Build.VERSION.SDK_INT));
        infos.put("AppVersion", "App Version->" + PhoneUtils.getVersionName(ctx));

    }

    /**
     * Builds the report as device info lines, then the stack trace followed by each cause walked
     * through getCause. It returns the full path only when writeString2File reports more than
     * zero, else null.
     */
    private String saveCrashInfo2File(Throwable t) {
        StringBuffer sb = new StringBuffer();
        sb.append("Device Info: \n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey() + ":  " + entry.getValue() + "\n");
        }
        sb.append("\nError Info: \n");
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        t.printStackTrace(pw);
        Throwable cause = t.getCause();
        while (null != cause) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());
        // The name joins a second-precision timestamp with the current millis, such as
        // "/<yyyy_MM_dd_HH_mm_ss>_<millis>.log", so two crashes in the same second still get
        // different files.
        String time = "/" + new SimpleDateFormat(DATE_FORMAT).format(new Date()) + "_" + System.currentTimeMillis() + ".log";
        String path = FileUtils.getExternalSpecialFilesDir(AppContext.getContext(), "/log");

        if (NativeClass.writeString2File(path + time, sb.toString()) > 0)
            return path + time;

        return null;
    }

    public void setOnShutdownListener(OnShutdownListener listener) {
        ll = listener;
    }

    private boolean isHandler(Throwable t) {
        return t != null;
    }

    /**
     * Listener , call when exception occured and before saving log ;
     */
    public interface OnShutdownListener {
        /**
         * do first thing ;
         * eg: save some values to sp or db ...
         */
        void shutdown();
    }

}

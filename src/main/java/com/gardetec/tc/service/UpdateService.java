/*
 * Downloads an update package in the background and hands it to the system installer.
 * onStartCommand takes the URL, target directory, progress flag and AppVersionResp from the intent
 * and starts at most one download at a time, guarded by isOnRunning. Progress goes to an ongoing
 * notification when showProgress is set. On success the version record is saved with its file
 * path, and the installer either opens at once or waits behind a tap-to-install notification,
 * after which the service stops itself.
 */
package com.gardetec.tc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.gardetec.tc.Constant;
import com.gardetec.tc.R;
import com.gardetec.tc.bean.resp.AppVersionResp;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.PreferenceUtils;

import java.io.File;

public class UpdateService extends Service {
    private static final String UPDATE_CHANNEL_ID = "update";
    /**
     * Last percentage shown, so the notification is only rebuilt when the whole-number percent
     * changes.
     */
    private int oldProg = 0;
    NotificationManager mNotiManager;
    NotificationCompat.Builder mBuilder;
    private boolean showProgress;
    private AppVersionResp version;
    private OkHttpManager manager;
    /**
     * True while a download is in flight; later start requests are ignored until an error or
     * success clears it.
     */
    private boolean isOnRunning;
    /**
     * Set once the progress notification builder exists, so later updates only change its text and
     * progress.
     */
    private boolean isFirst;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = OkHttpManager.getInstance();
        mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotiManager.createNotificationChannel(new NotificationChannel(UPDATE_CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent can arrive when the system restarts the service, so it is skipped along
        // with any request made during a running download.
        if(intent != null && !isOnRunning) {
            String downloadURL = intent.getStringExtra("download_url");
            String filePath = intent.getStringExtra("filepath");
            showProgress = intent.getBooleanExtra("showProgress", false);
            version = (AppVersionResp) intent.getSerializableExtra("version");
            if(!TextUtils.isEmpty(downloadURL) && !TextUtils.isEmpty(filePath) && version != null) {
                isOnRunning = true;
                downloadPackage(downloadURL, filePath);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadPackage(String downloadURL, String filePath) {
        // Example: filePath "/sdcard/dl" and version code 12 give /sdcard/dl/<app name>$12.apk, so
        // each version gets its own file.
        String fileName = filePath + "/" + getResources().getString(R.string.app_name) +"$"+version.getCode()+ ".apk";
        manager.download(downloadURL, fileName, new OkHttpManager.ResultCallback<File>() {
            private float rate;

            @Override
            public void onError(String url, int errorCode, Exception e) {
                // Clearing the flag before stopping lets a later start request retry the download.
                isOnRunning = false;
                stopSelf();
            }

            @Override
            public void onDownloadProgress(long current, long total, boolean done) {
                isOnRunning = true;
                if(showProgress) {
                    // The percent factor is computed once from the total; for a total of 2,000,000
                    // it is 0.00005, so 500,000 bytes gives 25 percent.
                    if(rate == 0) {
                        rate = 100F / total;
                    }
                    if (done) {
                        mNotiManager.cancelAll();
                    } else {
                        int prog = (int) (rate * current);
                        if (oldProg != prog) {
                            showProgressInNotify(prog);
                            oldProg = prog;
                        }
                    }
                }
            }

            @Override
            public void onSuccess(File file) {
                isOnRunning = false;
                if(version != null) {
                    version.setStorePath(file.getAbsolutePath());
                    // The row id returned by the insert is kept in preferences under
                    // sxb_version_id.
                    long id = GreenDaoManager.getInstance("db_1.db").getDaoSession().getAppVersionRespDao().insert(version);
                    PreferenceUtils.put("sxb_version_id", Long.valueOf(id));
                }
                Intent intent = configIntent(file);
                // When progress was shown, the progress notification is removed and the installer
                // opens directly; otherwise a tap-to-install notification with id 1, distinct from
                // progress id 0, carries the intent.
                if(showProgress) {
                    if(mNotiManager != null) {
                        mNotiManager.cancelAll();
                    }
                    startActivity(intent);
                }else {
                    mBuilder = new NotificationCompat.Builder(getApplicationContext(), UPDATE_CHANNEL_ID);
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(AppContext.getContext().getResources().getString(R.string.app_name)+"有新版本，点击安装");
                    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                    // FLAG_IMMUTABLE is only passed from API 23, where the flag exists.
                    PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                    mBuilder.setContentIntent(pIntent);
                    mNotiManager.notify(1, mBuilder.build());
                }
                stopSelf();
            }
        });
    }

    private void showProgressInNotify(int prog) {
        if(!isFirst) {
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), UPDATE_CHANNEL_ID);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentTitle("版本更新");
            mBuilder.setTicker("正在下载最新版本");
            // Ongoing keeps the progress notification from being swiped away while the download
            // runs.
            mBuilder.setOngoing(true);
            isFirst = true;
        }
        mBuilder.setContentText("下载进度: "+String.valueOf(prog)+"%");
        mBuilder.setProgress(100, prog, false);
        mNotiManager.notify(0, mBuilder.build());
    }

    private Intent configIntent(File file) {
        Intent openFileIntent = new Intent();
        // NEW_TASK is required because the installer is launched from a Service context rather
        // than an activity.
        openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openFileIntent.setAction(Intent.ACTION_VIEW);
        // From API 24 a file URI shared with another app throws, so the APK goes through the
        // FileProvider with a read grant; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), Constant.getFileProviderName(), file);
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openFileIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);
            openFileIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return openFileIntent;
    }
}

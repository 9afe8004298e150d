/*
 * Downloads a URL to a fixed destination path through OkHttpManager and shows the integer percent
 * in an ongoing notification. On success, a file that parses as an APK goes straight to the
 * package installer. Any other file gets a completion notification that opens it in a matching
 * viewer when one exists. The progress and completion paths share mNotiManager and mBuilder, and
 * cancelAll clears the progress notification before completion is shown. destroy() drops both
 * references, so later callbacks skip posting notifications.
 */
package com.gardetec.tc.engine;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.gardetec.tc.Constant;
import com.gardetec.tc.R;
import com.gardetec.tc.manager.net.OkHttpManager;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.utils.FileUtils;
import com.white.commonlib.utils.PhoneUtils;

import java.io.File;

/**
 * 封装下载的工具操作类
 */
public class Downloader {
    /**
     * The notification channel is registered in the constructor on Android O and later, with low
     * importance.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "download";

    // 通知的id
    public final static int NOTiFY_PROGRESS = 177;

    /**
     * The completion notification for a non-APK file is posted under this id, separate from the
     * progress id.
     */
    public final static int NOTiFY_SUCCESS = 178;
    // 通知管理器
    NotificationManager mNotiManager;
    // 通知
    NotificationCompat.Builder mBuilder;

    // 计数进度
    private int oldProg = 0;
    // 进度通知是否已创建
    private boolean isFirst;

    private Activity mContext;

    private OkHttpManager okManager;

    private String filePath;


    /**
     * The channel is created before any notify call, because on O and later a notification posted
     * to an unregistered channel is not shown.
     */
    public Downloader(Activity mContext, String filePath) {
        this.mContext = mContext;
        this.filePath = filePath;
        okManager = OkHttpManager.getInstance();
        mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotiManager.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }


    public void download(String url) {
        PhoneUtils.toast(mContext, "开始下载...");
        okManager.download(url, filePath, new OkHttpManager.ResultCallback<File>() {
            // Percent per byte, computed on the first callback; 0 means not yet computed. For
            // example, total 2,000,000 gives 0.00005, so current 1,000,000 maps to 50.
            private float rate;

            @Override
            public void onDownloadProgress(long current, long total, boolean done) {
                super.onDownloadProgress(current, total, done);
                if (rate == 0) {
                    rate = 100f / total;
                }
                // When done, cancelAll removes every notification this app has posted, the
                // progress one included.
                if (done) {
                    if (mNotiManager != null) {
                        mNotiManager.cancelAll();
                    }
                } else {
                    int prog = (int) (rate * current);
                    // The notification is updated only when the integer percent changes, so there
                    // are at most about 101 updates however often the callback fires.
                    if (oldProg != prog) {
                        showProgressInNotify(prog);
                        oldProg = prog;
                    }
                }

            }

            @Override
            public void onError(String message, int code, Exception e) {
                PhoneUtils.toast(mContext, message);
            }

            @Override
            public void onSuccess(File session) {
                // The toast shows the destination path given to the constructor, not the path of
                // the returned file.
                Toast.makeText(AppContext.getContext(), "下载成功，文件保存在: " + filePath, Toast.LENGTH_LONG).show();
                // APK detection parses the archive rather than checking the extension.
                if (isApkFile(session.getAbsolutePath())) {
                    installApk(session);
                } else {
                    if (mNotiManager != null) {
                        mNotiManager.cancelAll();
                        mBuilder = new NotificationCompat.Builder(AppContext.getContext(), DOWNLOAD_CHANNEL_ID);
                        mBuilder.setSmallIcon(R.drawable.download_mark);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setContentTitle(FileUtils.getFileName(session.getAbsolutePath()));
                        mBuilder.setContentText("下载完成");
                        Intent intent = getFileIntent(session);
                        // A null intent means no app can open the file, so the notification has no
                        // tap action.
                        if (intent != null) {
                            PendingIntent pi = PendingIntent.getActivity(AppContext.getContext(), 0, intent,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                            mBuilder.setContentIntent(pi);
                        }
                        mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                        mNotiManager.notify(NOTiFY_SUCCESS, mBuilder.build());
                    }
                }
            }

        });
    }


    /**
     * The install is started from the application context, which works because configIntent sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void installApk(File session) {
        Intent intent = configIntent(session);
        AppContext.getContext().startActivity(intent);
    }


    /**
     * 检查是否是有效的APK文件
     *
     * @param filePath 文件路径
     * @return 是否有效
     */
    private boolean isApkFile(String filePath) {
        // Returns true only when PackageManager can parse the file as a package archive; any
        // exception is treated as not an APK.
        boolean isApk = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES) != null) {
                isApk = true;
            }
        } catch (Exception e) {
        }
        return isApk;
    }

    /**
     * 显示进度条在通知栏
     */
    private void showProgressInNotify(int prog) {
        // The builder is created on the first progress value only. isFirst is never reset, so a
        // later download on the same instance reuses the builder and its title.
        if (!isFirst) {
            mBuilder = new NotificationCompat.Builder(mContext, DOWNLOAD_CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.download_mark);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentTitle("文件下载");
            mBuilder.setTicker("开始下载...");
            mBuilder.setOngoing(true);
            isFirst = true;
        }
        if (mBuilder != null) {
            mBuilder.setContentText("下载进度: " + String.valueOf(prog) + "%");
            mBuilder.setProgress(100, prog, false);
        }
        if (mNotiManager != null) {
            mNotiManager.notify(NOTiFY_PROGRESS, mBuilder.build());
        }
    }

    private Intent getFileIntent(File file) {
        String filePath = file.getAbsolutePath();
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, Constant.getFileProviderName(), file);
                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "*/*");
            } else {
                uri = Uri.fromFile(file);
            }
            // Upper-casing makes the suffix checks case-insensitive; for example, "report.Docx"
            // ends with "DOCX" and gets the msword type.
            filePath = filePath.toUpperCase();
            if (filePath.endsWith("DOC") || filePath.endsWith("DOCX")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (filePath.endsWith("XLS") || filePath.endsWith("XLSX")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (filePath.endsWith("PPT") || filePath.endsWith("PPTX")) {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (filePath.endsWith("PDF")) {
                intent.setDataAndType(uri, "application/pdf");
            }
            PackageManager manager = AppContext.getContext().getPackageManager();
            // Resolving against MATCH_DEFAULT_ONLY makes sure some app can handle the intent
            // before it is used.
            if (manager != null && manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }

    private Intent configIntent(File file) {
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(AppContext.getContext(), Constant.getFileProviderName(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Does not stop the download; afterwards the null checks skip notifications, but toasts and
     * the APK install still run.
     */
    public void destroy() {

        if (mNotiManager != null) {
            mNotiManager = null;
            mBuilder = null;
        }

    }


}

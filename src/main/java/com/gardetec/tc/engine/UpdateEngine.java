/*
 * Checks a remote version endpoint and decides between a forced update, a normal update or no
 * update by comparing the installed versionCode with the server's codes. The constructor builds
 * the request and binds to the foreground Activity. start() sends the request and branches on the
 * result, reporting each outcome through UpdateListener. Forced updates are saved in preferences
 * so popForceUpdate(null) can show them again later. Normal updates reuse an already downloaded
 * APK recorded in the GreenDao database, download silently on WIFI, or ask the user. Downloads run
 * in UpdateService, and installs go through a VIEW intent.
 */
package com.gardetec.tc.engine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.gardetec.tc.Constant;
import com.gardetec.tc.R;
import com.gardetec.tc.bean.resp.AppVersionResp;
import com.gardetec.tc.manager.GreenDaoManager;
import com.gardetec.tc.manager.net.HostRedirectInterceptor;
import com.gardetec.tc.service.UpdateService;
import com.gardetec.tc.widget.BaseDialog;
import com.white.commonlib.base.AppContext;
import com.white.commonlib.manager.AppManager;
import com.white.commonlib.utils.FileUtils;
import com.white.commonlib.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public class UpdateEngine {

    /**
     * Compared with AppVersionResp.getType(); a response of this type is always handled as a
     * forced update, even when the installed build is not below lastedForeCode.
     */
    public static final int TYPE_FORCE = 1;
    /**
     * Built once in the constructor; the request is only sent when start() subscribes.
     */
    private Observable<AppVersionResp> observable;
    /**
     * Every dialog, service start and install uses this; it stays null when no live Activity was
     * found, and then start() and the popups do nothing.
     */
    private Activity mContext;
    private Disposable dis;
    private UpdateListener listener;
    /**
     * When false, update checks still run and notify the listener, but no dialog is shown.
     */
    private boolean needInteract;

    public UpdateEngine(boolean needInteract) {
        this.needInteract = needInteract;
        // The top Activity is used only if it is neither destroyed nor finishing. If it is hosted
        // inside a parent Activity, the parent is kept instead, so dialogs attach to the outer
        // window.
        Activity top = AppManager.getInstance().getTop();
        if (top != null && !top.isDestroyed() && !top.isFinishing()) {
            if (top.getParent() != null) {
                mContext = top.getParent();
            } else {
                mContext = top;
            }
        }
        // Each UpdateEngine builds its own OkHttp client and Retrofit instance with the redirect
        // interceptor, RxJava2 call adapter and Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.quizhub.example/")
                .client(new OkHttpClient.Builder().addInterceptor(new HostRedirectInterceptor()).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        observable = apiService.getUpdateInfo();
    }

    /**
     * This is the download directory handed to UpdateService as "filepath"; it resolves against
     * mContext, so it depends on a context having been set.
     */
    public String getFilePath() {
        return FileUtils.getExternalSpecialFilesDir(mContext, "/update");
    }

    /**
     * A null activity is ignored, which keeps the previous context; a hosted child is replaced by
     * its parent, as in the constructor.
     */
    public void setContext(Activity activity) {
        if (activity != null) {
            if (activity.getParent() != null) {
                mContext = activity.getParent();
            } else {
                mContext = activity;
            }
        }
    }

    public void setNeedInteract(boolean needInteract) {
        this.needInteract = needInteract;
    }

    public void start() {
        if (mContext == null) {
            return;
        }
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // dialogs and listener calls in onNext are made on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppVersionResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the subscription can be disposed in onError or onComplete.
                        dis = d;
                    }

                    @Override
                    public void onNext(AppVersionResp o) {
                        //当前版本号
                        int code;
                        try {
                            // If the package info cannot be read, the response is dropped without
                            // any listener call.
                            code = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            return;
                        }
                        int newVersion = o.getCode();
                        Integer lastedForeCode = o.getLastedForeCode();
                        // A missing lastedForeCode becomes 0, so the force check then depends only
                        // on the type. Example: installed 5, server code 8, lastedForeCode 6 gives
                        // 5 < 6, so the update is forced; with installed 7 it is a normal update.
                        int lastForce = lastedForeCode == null ? 0 : lastedForeCode;

                        if (code < newVersion) {
                            //有新版本
                            if (o.getType() == TYPE_FORCE || code < lastForce) {
                                //强制更新
                                PreferenceUtils.put("forceValue", new Gson().toJson(o));
                                // The response is saved as JSON under "forceValue" before the
                                // listener runs, so getRecord() can rebuild the forced dialog
                                // later.
                                if (listener != null) {
                                    listener.needForceUpdate();
                                }
                                if (needInteract) {
                                    popForceUpdate(o);
                                }
                            } else {
                                //普通更新
                                if (listener != null) {
                                    listener.hasNewVersion();
                                }
                                // An APK already on disk for this version is offered for install
                                // first; only when none is found does the code download it or ask.
                                if (!doInstallIfExist(newVersion)) {
                                    if ("WIFI".equals(AppContext.getContext().getAppConfig().getNetType())) {
                                        // On WIFI the APK is fetched in the background with no
                                        // dialog. On other networks the user is asked, but only
                                        // when needInteract is true.
                                        silentDownload(o);
                                    } else {
                                        next(o, null);
                                    }
                                }
                            }
                        } else if (code == newVersion) {
                            //已是最新版本,无需更新
                            if (listener != null) {
                                listener.isLastedVersion();
                            }
                        } else if (code > newVersion) {
                            //当前版本比目前最新的正式版本还要高
                            if (listener != null) {
                                listener.currentHigher();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not passed to the listener, so a failed check looks the same
                        // as no callback at all.
                        if (dis != null && !dis.isDisposed()) {
                            dis.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (dis != null && !dis.isDisposed()) {
                            dis.dispose();
                        }
                    }
                });
    }

    //强制更新Dialog
    public void popForceUpdate(@Nullable AppVersionResp v) {
        if (mContext == null) {
            return;
        }
        // The one-element array lets the click listener read the value, which may be replaced
        // after declaration.
        final AppVersionResp[] va = {v};
        if (va[0] == null) {
            //使用已保存的强制更新信息
            va[0] = getRecord();
        }
        // No response was passed and none is saved, so no dialog is shown.
        if (va[0] == null) {
            return;
        }
        // The dialog cannot be cancelled: the user either starts the download or exits, and
        // exiting calls AppManager.termilate().
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("升级提示")
                .setSubTitle(va[0].getName())
                .setCancelable(false)
                .setMessage(va[0].getDetails())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "已开始下载", Toast.LENGTH_SHORT).show();
                        visibleDownload(va[0]);
                    }
                })
                .setExitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().termilate();
                    }
                })
                .show();
    }

    private AppVersionResp getRecord() {
        // An empty default means nothing is stored; JSON that fails to parse also gives null
        // instead of throwing.
        String oldJsonS = (String) PreferenceUtils.get("forceValue", "");
        if (!TextUtils.isEmpty(oldJsonS)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(oldJsonS, AppVersionResp.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    //可见下载
    private void visibleDownload(AppVersionResp v) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("download_url", v.getUrl());
        intent.putExtra("filepath", getFilePath());
        intent.putExtra("version", v);
        intent.putExtra("showProgress", true);
        mContext.startService(intent);
    }

    //静默下载
    private void silentDownload(AppVersionResp v) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("download_url", v.getUrl());
        intent.putExtra("filepath", getFilePath());
        intent.putExtra("version", v);
        mContext.startService(intent);
    }

    private boolean doInstallIfExist(int newVersion) {
        // The preference holds the primary key of an AppVersionResp row in "db_1.db"; -1 means no
        // download is recorded.
        long record = (long) PreferenceUtils.get("sxb_version_id", -1L);
        if (record != -1) {
            AppVersionResp appVersionResp = GreenDaoManager.getInstance("db_1.db").getDaoSession().getAppVersionRespDao().load(record);
            if (appVersionResp != null) {
                // Example: a row with code 8 while the server reports 9 is stale, so every row is
                // cleared and the caller downloads again.
                if (appVersionResp.getCode() != newVersion) {
                    //记录的版本号与最新版本不同
                    //重新下载
                    clearVersionDb(record);
                    return false;
                }
                //记录的版本号跟最新版本一样
                //安装已存在的apk 或者再次下载
                String storePath = appVersionResp.getStorePath();
                // A missing row, empty path or deleted file returns false without clearing the
                // record, so the caller downloads again.
                if (!TextUtils.isEmpty(storePath)) {
                    File f = new File(storePath);
                    if (f.exists()) {
                        //安装
                        next(appVersionResp, f);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void clearVersionDb(long record) {
        if (record == -1) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // deleteAll removes every row, not just the one keyed by record, and the key is then reset
        // to -1.
        GreenDaoManager.getInstance("db_1.db").getDaoSession().getAppVersionRespDao().deleteAll();
        PreferenceUtils.put("sxb_version_id", -1L);
    }

    /**
     * When needInteract is false nothing happens, so on non-WIFI networks a normal update is then
     * neither shown nor downloaded.
     */
    private void next(AppVersionResp av, File f) {
        if (needInteract) {
            popNormalUpdate(av, f);
        }
    }

    //普通弹出dialog 更新
    public void popNormalUpdate(AppVersionResp av, final File f) {
        if (mContext == null) {
            return;
        }
        final AppVersionResp[] va = {av};
        if (va[0] == null) {
            //使用已保存的更新信息
            va[0] = getRecord();
        }
        if (va[0] == null) {
            return;
        }
        // 弹出对话框
        new BaseDialog.Builder(mContext, R.style.ShareDialogStyle)
                .setTitle("升级提示")
                .setSubTitle(va[0].getName())
                .setCancelable(va[0].getType() != TYPE_FORCE)
                .setMessage(va[0].getDetails())
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    // Its handler does nothing, so declining just leaves the dialog through
                    // BaseDialog's own handling.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (f == null) {
                            visibleDownload(va[0]);
                        } else {
                            install(f);
                        }
                    }
                })
                .show();
    }

    private void install(File file) {
        mContext.startActivity(configIntent(file));
    }

    /**
     * Builds a VIEW intent for the APK MIME type. FLAG_ACTIVITY_NEW_TASK is set for the installer
     * launch.
     */
    private Intent configIntent(File apk) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mContext, Constant.getFileProviderName(), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        return intent;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * A GET with fixed User-Agent and AppVersion headers, whose body Gson parses into
     * AppVersionResp.
     */
    interface ApiService {
        @Headers({"User-Agent:com.gardetec.three.zkxzglzy", "AppVersion:1.0.0"})
        @GET("BaDaYuan/Version1/AndroidUpdate_ZiKaoXingZhengGuanLiZhuanYe.htm")
        Observable<AppVersionResp> getUpdateInfo();
    }

    /**
     * Every callback is empty, so callers override only the outcomes they need.
     */
    public static class UpdateListener {
        public void needForceUpdate() {
        }

        public void isLastedVersion() {
        }

        public void currentHigher() {
        }

        public void hasNewVersion() {
        }

    }
}

/*
 * Background service that uploads pending crash logs one at a time. On start it loads the pending
 * rows from the crash database and uploads from the last index down to index 0. Each success
 * deletes the local file, marks the row uploaded and moves to the next index; any upload error
 * ends the whole run and stops the service. The isOnUploading flag makes further start requests
 * during a run do nothing.
 */
package com.white.commonlib.crash;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.white.commonlib.base.AppContext;
import com.white.commonlib.engine.ApiDecoder;
import com.white.commonlib.manager.LogManager;
import com.white.commonlib.manager.net.HttpManager;
import com.white.commonlib.manager.net.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadCrashLogService extends Service {

    /**
     * Guard for the current run: set when a queue starts and cleared on error or when the queue is
     * done.
     */
    boolean isOnUploading;

    List<CrashBean> uploadQueue;

    private HttpManager manager;
    private Map<String, String> header;

    /**
     * Index of the bean being uploaded, counting down; with 3 pending rows it goes 2, 1, 0, then
     * -1 stops the service.
     */
    int totle;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = HttpManager.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.e("进来了 upload log service");
        // make sure single task
        if (!isOnUploading) {
            // The queue is a snapshot, so rows added during a run wait for a later start.
            uploadQueue = AppContext.getContext().getDbHelper().list();
            if (null != uploadQueue && uploadQueue.size() > 0) {
                isOnUploading = true;
                totle = uploadQueue.size() - 1;
                upload(uploadQueue.get(totle));
            } else {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A missing file skips straight to the next index without touching the database, so its row
     * stays pending and is retried on every later run.
     */
    private void upload(final CrashBean cb) {
        String address = AppContext.getContext().getAppConfig().getUploadAddress();
        final File f = new File(cb.logFilePath);
        if (f.exists()) {
            createHeader();
            manager.uploadSingleFile(address, header, "crashlog", f, false, new ResultCallback<String>() {
                @Override
                public void onError(String s, int code, Exception e) {
                    LogManager.e("上传失败");
                    // Rows not yet reached remain at is_up_loaded 0 and are picked up by the next
                    // start.
                    totle = 0;
                    isOnUploading = false;
                    stopSelf();
                }

                @Override
                public void onSuccess(String s) {
                    LogManager.e("上传成功");
                    f.delete();
                    cb.isUploaded = 1;
                    AppContext.getContext().getDbHelper().update(cb);
                    nextUploadTask();
                }
            });
        } else {
            nextUploadTask();
        }

    }

    /**
     * Built once per service instance and reused for every file in the run, since its values do
     * not change between uploads.
     */
    private void createHeader() {
        if (header == null) {
            header = new HashMap<>();
            header.put("userid", "-99");
            header.put("client", "sxb");
            header.put("Brand", Build.BRAND);
            header.put("DeviceModel", Build.MODEL);
            header.put("ApiCode", ApiDecoder.getVersionName(Build.VERSION.SDK_INT));
            header.put("logtype", "1"); // crashlog -> 1
        }
    }

    /**
     * Steps the index down; below zero it resets state and stops, otherwise it uploads the next
     * bean, chaining uploads through the success callback.
     */
    private void nextUploadTask() {
        totle--;
        if (totle < 0) {
            totle = 0;
            isOnUploading = false;
            stopSelf();
        } else {
            upload(uploadQueue.get(totle));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

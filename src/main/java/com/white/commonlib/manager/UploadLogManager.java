/*
 * Singleton that builds RemoteLogPrintTask records from strings, using a context held only through
 * a weak reference.
 */
package com.white.commonlib.manager;

import android.content.Context;

import com.white.commonlib.manager.net.HttpManager;

import java.lang.ref.WeakReference;
import java.util.Stack;

final class UploadLogManager {

    public static UploadLogManager instance;

    private Stack<RemoteLogPrintTask> stack;
    private HttpManager manager;

    private WeakReference<Context> wContext;

    private UploadLogManager(Context context){
        this.stack=new Stack<>();
        this.manager=HttpManager.getInstance();

        // If the context has been garbage-collected, pull passes null and the task's phoneId stays
        // empty.
        wContext=new WeakReference<>(context);
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static UploadLogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadLogManager.class) {
                if (instance == null) {
                    instance = new UploadLogManager(context);
                }
            }
        }
        return instance;
    }

    public void pull(String task) {
        new RemoteLogPrintTask(wContext.get(),task);
    }
}

/*
 * Keeps a process-wide list of activities in the order they are put, created lazily as a
 * singleton. put adds the newest entry and pop removes it. getTop returns the newest entry only
 * while it is still running, and termilate finishes every running entry from newest to oldest.
 */
package com.white.commonlib.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static AppManager instance;

    private List<Activity> listActivities;

    private AppManager() {
        this.listActivities = new ArrayList<Activity>();
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public int size() {
        return listActivities.size();
    }

    public void put(Activity a) {
        listActivities.add(a);
    }

    /**
     * Both branches remove the last element; with a single entry, index 0 is that last entry. On
     * an empty list nothing happens.
     */
    public void pop() {
        if (listActivities.size() > 0) {
            int lastIndex = listActivities.size();
            if (lastIndex > 1) {
                listActivities.remove(lastIndex - 1);
            } else {
                listActivities.remove(0);
            }
        }
    }

    public Activity getTop() {
        if (listActivities.size() > 0) {
            int lastIndex = listActivities.size();
            if (lastIndex > 1) {
                Activity activity = listActivities.get(lastIndex - 1);
                // An older entry is never tried when the newest one is finishing or destroyed;
                // null is returned instead.
                if(isAlive(activity)){
                    return activity;
                }
            } else {
                Activity activity =listActivities.get(0);
                if(isAlive(activity)){
                    return activity;
                }
            }

        }
        return null;
    }

    private boolean isAlive(Activity activity){

        return activity!=null&&!activity.isDestroyed()&&!activity.isFinishing();
    }

    /**
     * The list is not cleared here, so finished activities stay in it until popped.
     */
    public void termilate() {
        if (listActivities.size() > 0) {
            int listSize = listActivities.size();
            for (int i = listSize-1; i >=0; i--) {
                Activity activity = listActivities.get(i);
                if (isAlive(activity)) {
                    activity.finish();
                    LogManager.e(activity.getLocalClassName()+"调用finish-----");
                }
            }
        }

    }

}

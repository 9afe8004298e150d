/*
 * Keeps one process-wide greenDAO manager that opens the database named by the caller and hands
 * out its DaoMaster and a DaoSession. getInstance reuses the current manager only while the same
 * name is asked for again; any other name replaces it with a freshly opened one.
 */
package com.gardetec.tc.manager;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.tc.green.CustomDevOpenHelper;
import com.gardetec.tc.green.DaoMaster;
import com.gardetec.tc.green.DaoSession;
import com.white.commonlib.base.AppContext;

public class GreenDaoManager {
    private static volatile GreenDaoManager instance;
    private static String lastUsedDbName = "";
    /**
     * Because it is static, it is reassigned from AppContext each time a manager is built.
     */
    private static Context mContext;
    private String dbName;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager(String dbName) {
        mContext = AppContext.getContext();
        this.dbName = dbName;
        init();
    }

    public static GreenDaoManager getInstance(String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("dbName requried");
        }
        GreenDaoManager result;
        // Only a repeat of the last name takes the double-checked path; the check inside the lock
        // stops two threads from both building a manager for that name.
        if (dbName.equals(lastUsedDbName)) {
            result = instance;
            if (result == null || !dbName.equals(result.dbName)) {
                synchronized (GreenDaoManager.class) {
                    if (instance == null || !dbName.equals(instance.dbName)) {
                        instance = new GreenDaoManager(dbName);
                        lastUsedDbName = dbName;
                    }
                    result = instance;
                }
            }
        } else {
            // A new name always builds a new manager, so asking for a, then b, then a opens a
            // database three times.
            synchronized (GreenDaoManager.class) {
                instance = new GreenDaoManager(dbName);
                lastUsedDbName = dbName;
                result = instance;
            }
        }

        return result;
    }

    private void init() {
        CustomDevOpenHelper helper = new CustomDevOpenHelper(mContext, dbName);
        // The helper opens or creates the file before the master and session are built on it.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession() {
        // Replaces the cached session, so later getDaoSession calls return this new one.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }
}

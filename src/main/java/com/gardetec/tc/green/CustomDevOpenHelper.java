/*
 * On a schema upgrade, runs createAllTables with IF NOT EXISTS. Missing tables are added, and
 * existing tables and their rows are left as they are.
 */
package com.gardetec.tc.green;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 升级时保留数据：只补建缺少的表，不像 DevOpenHelper 那样删表
 */
public class CustomDevOpenHelper extends DaoMaster.OpenHelper {

    public CustomDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}

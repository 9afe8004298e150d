/*
 * Stores the signed-in user in a local table that holds at most one row, where no row means signed
 * out. A single shared instance fetches the DAO afresh on each call. getUser returns the first
 * row, and markLoginSuccess clears the table before inserting, which keeps the one-row rule.
 */
package com.gardetec.tc;

import android.content.Context;

import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.green.StorageUserDao;
import com.gardetec.tc.manager.GreenDaoManager;

import java.util.List;

/**
 * 登录用户的本地存储：库中最多一条记录，没有记录即未登录
 */
public class UserHelper {

    private static volatile UserHelper instance;

    private UserHelper() {
    }

    /**
     * Double-checked lock: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static UserHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    private StorageUserDao dao() {
        return GreenDaoManager.getInstance("db_1.db").getDaoSession().getStorageUserDao();
    }

    /**
     * @return 当前登录用户，未登录为 null
     */
    public StorageUser getUser() {
        // 其他会话（如支付页）可能直接改过库，先丢掉缓存的实体再读
        dao().detachAll();
        List<StorageUser> list = dao().loadAll();
        return list.isEmpty() ? null : list.get(0);
    }

    public int getUserId() {
        StorageUser user = getUser();
        return user == null ? 0 : (int) user.getUserid();
    }

    /**
     * 登录成功：替换之前的用户
     */
    public void markLoginSuccess(StorageUser user) {
        dao().deleteAll();
        // Nulling the id lets the database assign the key instead of reusing one the object may
        // carry.
        user.setId(null);
        dao().insert(user);
    }

    public void updateUser(StorageUser user) {
        dao().update(user);
    }

    public void logOff() {
        dao().deleteAll();
    }
}

/*
 * Builds one database session that owns a DAO for each of three entity types. The constructor
 * copies each DAO's config from the shared map, gives each copy an identity scope of the requested
 * type, and builds the DAO on that copy. It then registers each DAO under its entity class, so the
 * base session can route generic calls by entity class. clear() empties the three identity scopes,
 * so entities cached in this session are loaded from the database again afterwards.
 */
package com.gardetec.tc.green;

import com.gardetec.tc.bean.question.SubjectSearchRecord;
import com.gardetec.tc.bean.resp.AppVersionResp;
import com.gardetec.tc.bean.user.StorageUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appVersionRespDaoConfig;
    private final DaoConfig storageUserDaoConfig;
    private final DaoConfig subjectSearchRecordDaoConfig;

    private final AppVersionRespDao appVersionRespDao;
    private final StorageUserDao storageUserDao;
    private final SubjectSearchRecordDao subjectSearchRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gets its own identity scope, so the config in the shared map stays untouched
        // for other sessions. A map without this DAO class fails here with a NullPointerException.
        appVersionRespDaoConfig = daoConfigMap.get(AppVersionRespDao.class).clone();
        appVersionRespDaoConfig.initIdentityScope(type);

        storageUserDaoConfig = daoConfigMap.get(StorageUserDao.class).clone();
        storageUserDaoConfig.initIdentityScope(type);

        subjectSearchRecordDaoConfig = daoConfigMap.get(SubjectSearchRecordDao.class).clone();
        subjectSearchRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope, so each DAO sees the
        // scope set above.
        appVersionRespDao = new AppVersionRespDao(appVersionRespDaoConfig, this);
        storageUserDao = new StorageUserDao(storageUserDaoConfig, this);
        subjectSearchRecordDao = new SubjectSearchRecordDao(subjectSearchRecordDaoConfig, this);

        // The base session finds the DAO for a generic call by the entity's class, so each entity
        // class must be registered exactly once.
        registerDao(AppVersionResp.class, appVersionRespDao);
        registerDao(StorageUser.class, storageUserDao);
        registerDao(SubjectSearchRecord.class, subjectSearchRecordDao);
    }

    /**
     * Only cached objects are dropped. Table rows are not changed.
     */
    public void clear() {
        appVersionRespDaoConfig.clearIdentityScope();
        storageUserDaoConfig.clearIdentityScope();
        subjectSearchRecordDaoConfig.clearIdentityScope();
    }

    public AppVersionRespDao getAppVersionRespDao() {
        return appVersionRespDao;
    }

    public StorageUserDao getStorageUserDao() {
        return storageUserDao;
    }

    public SubjectSearchRecordDao getSubjectSearchRecordDao() {
        return subjectSearchRecordDao;
    }
}

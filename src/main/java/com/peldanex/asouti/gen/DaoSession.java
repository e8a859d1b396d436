/*
 * Gives callers one DAO per entity, all bound to the same database. The constructor clones the
 * master's config for each DAO and sets the requested identity scope on the clone. It then builds
 * the DAO and registers it under its entity class, so the base class's generic methods can find
 * the right DAO from an entity alone.
 */
package com.peldanex.asouti.gen;

import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.bean.ques.SubjectSearchRecord;
import com.peldanex.asouti.bean.resp.AppVersionResp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final AppVersionRespDao appVersionRespDao;
    private final StorageUserDao storageUserDao;
    private final SubjectSearchRecordDao subjectSearchRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope, the cache of loaded entities, is its own and is
        // not shared through the master's config with other sessions.
        DaoConfig appVersionRespDaoConfig = daoConfigMap.get(AppVersionRespDao.class).clone();
        appVersionRespDaoConfig.initIdentityScope(type);
        DaoConfig storageUserDaoConfig = daoConfigMap.get(StorageUserDao.class).clone();
        storageUserDaoConfig.initIdentityScope(type);
        DaoConfig subjectSearchRecordDaoConfig = daoConfigMap.get(SubjectSearchRecordDao.class).clone();
        subjectSearchRecordDaoConfig.initIdentityScope(type);

        appVersionRespDao = new AppVersionRespDao(appVersionRespDaoConfig, this);
        storageUserDao = new StorageUserDao(storageUserDaoConfig, this);
        subjectSearchRecordDao = new SubjectSearchRecordDao(subjectSearchRecordDaoConfig, this);

        // These entity-to-DAO entries let the base session insert, update or delete an object
        // given only the object itself.
        registerDao(AppVersionResp.class, appVersionRespDao);
        registerDao(StorageUser.class, storageUserDao);
        registerDao(SubjectSearchRecord.class, subjectSearchRecordDao);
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

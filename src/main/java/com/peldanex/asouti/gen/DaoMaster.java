/*
 * Ties the three DAOs to one database. The constructor registers each DAO class so that
 * AbstractDaoMaster builds a DaoConfig for it, and newSession hands those configs to a DaoSession.
 * The static createAllTables and dropAllTables run each table's statement in the same order.
 * OpenHelper passes SCHEMA_VERSION to the platform helper, so raising it makes an existing
 * database go through a subclass's onUpgrade.
 */
package com.peldanex.asouti.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: the tables sxb_his, STORAGE_USER and APP_VERSION_RESP.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AppVersionRespDao.createTable(db, ifNotExists);
        StorageUserDao.createTable(db, ifNotExists);
        SubjectSearchRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppVersionRespDao.dropTable(db, ifExists);
        StorageUserDao.dropTable(db, ifExists);
        SubjectSearchRecordDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform handle in greenDAO's StandardDatabase, so both constructors end in the
     * same registration code.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here; an unregistered one has no entry in daoConfigMap, and
        // DaoSession's clone call would then fail on null.
        registerDaoClass(AppVersionRespDao.class);
        registerDaoClass(StorageUserDao.class);
        registerDaoClass(SubjectSearchRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so within one session the same row
        // always loads as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables of a new database; subclasses decide upgrades.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because the tables cannot exist yet in a database that is being
            // created.
            createAllTables(db, false);
        }
    }
}

/*
 * Maps AppVersionResp to one SQLite row through the hooks AbstractDao calls for insert, update and
 * load. The Properties ordinals, createTable's column order, the one-based bind indexes and the
 * cursor offsets all follow the same eight-column order. A null id or nullable field is left
 * unbound and stored as NULL. A null id lets AUTOINCREMENT pick the key, which
 * updateKeyAfterInsert writes back into the entity. Adding a column means changing all of these
 * places together and raising DaoMaster.SCHEMA_VERSION.
 */
package com.peldanex.asouti.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldanex.asouti.bean.resp.AppVersionResp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_VERSION_RESP": the update UpdateEngine found, keyed by the "sxb_version_id"
 * pref.
 */
public class AppVersionRespDao extends AbstractDao<AppVersionResp, Long> {

    public static final String TABLENAME = "APP_VERSION_RESP";

    /**
     * Ordinals match the column order of createTable and the offsets of readEntity.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, which greenDAO uses for loads, updates and deletes
         * by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property LastedForeCode = new Property(3, Integer.class, "lastedForeCode", false, "LASTED_FORE_CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Details = new Property(5, String.class, "details", false, "DETAILS");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property StorePath = new Property(7, String.class, "storePath", false, "STORE_PATH");
    }

    public AppVersionRespDao(DaoConfig config) {
        super(config);
    }

    public AppVersionRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement gains IF NOT EXISTS and does nothing on an existing table;
        // DaoMaster.OpenHelper passes false for a brand-new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CODE and TYPE are NOT NULL because their fields are primitive ints; the other columns
        // accept NULL to match the boxed or String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_VERSION_RESP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"LASTED_FORE_CODE\" INTEGER," + // 3: lastedForeCode
                "\"NAME\" TEXT," + // 4: name
                "\"DETAILS\" TEXT," + // 5: details
                "\"URL\" TEXT," + // 6: url
                "\"STORE_PATH\" TEXT);"); // 7: storePath
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With true, a table that is already gone causes no error; CustomDevOpenHelper's upgrade
        // path relies on this.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_VERSION_RESP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppVersionResp entity) {
        // The statement is reused between entities, so without clearing, a value bound for the
        // previous entity would stay in a slot this one leaves unbound.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // Bind indexes are one-based, so column ordinal 0 is bound at index 1 and every later
            // column sits one above its ordinal.
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getCode());
        stmt.bindLong(3, entity.getType());
        // Left unbound when null so the row holds NULL rather than 0; readEntity turns that NULL
        // back into null.
        if (entity.getLastedForeCode() != null) {
            stmt.bindLong(4, entity.getLastedForeCode());
        }
        // The array order must follow the columns: 5 + i puts name, details, url and storePath at
        // indexes 5 to 8, which are ordinals 4 to 7.
        String[] texts = {entity.getName(), entity.getDetails(), entity.getUrl(), entity.getStorePath()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(5 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppVersionResp entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getCode());
        stmt.bindLong(3, entity.getType());
        if (entity.getLastedForeCode() != null) {
            stmt.bindLong(4, entity.getLastedForeCode());
        }
        String[] texts = {entity.getName(), entity.getDetails(), entity.getUrl(), entity.getStorePath()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(5 + i, texts[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so the same reader works
        // when the row does not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppVersionResp readEntity(Cursor cursor, int offset) {
        AppVersionResp entity = new AppVersionResp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppVersionResp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here because CODE and TYPE are NOT NULL columns.
        entity.setCode(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        // The NULL check comes first so a missing value stays null instead of being read as 0.
        entity.setLastedForeCode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStorePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppVersionResp entity, long rowId) {
        // Stores the generated row id in the entity so later updates and deletes of that object
        // reach its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppVersionResp entity) {
        // Accepts a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppVersionResp entity) {
        // A null id marks an entity that has no row yet as far as this DAO knows.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps StorageUser to a nine-column row, reading and writing the entity's public fields directly
 * instead of through accessors. The Properties ordinals, createTable's column order, the one-based
 * bind indexes and the cursor offsets all follow one sequence. AbstractDao drives insert, update
 * and load through these hooks. A null id is left unbound so AUTOINCREMENT assigns one, and
 * updateKeyAfterInsert stores it back in the entity.
 */
package com.peldanex.asouti.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldanex.asouti.bean.StorageUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STORAGE_USER". The string columns are bound from the public fields, so an unset
 * one stays NULL.
 */
public class StorageUserDao extends AbstractDao<StorageUser, Long> {

    public static final String TABLENAME = "STORAGE_USER";

    /**
     * Ordinals match the column order of createTable and the offsets of readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so its column is NOT NULL and a user whose userid was never set is
         * stored as 0.
         */
        public final static Property Userid = new Property(1, long.class, "userid", false, "USERID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Pwd = new Property(3, String.class, "pwd", false, "PWD");
        public final static Property Ps = new Property(4, String.class, "ps", false, "PS");
        public final static Property PsO = new Property(5, String.class, "psO", false, "PS_O");
        public final static Property Ps2 = new Property(6, String.class, "ps2", false, "PS2");
        public final static Property Ps2O = new Property(7, String.class, "ps2O", false, "PS2_O");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
    }

    public StorageUserDao(DaoConfig config) {
        super(config);
    }

    public StorageUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so repeating the call on an existing table is harmless; with
        // false it fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, only USERID is NOT NULL; the seven TEXT columns accept NULL so unset
        // strings keep their null.
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL ," + // 1: userid
                "\"USERNAME\" TEXT," + // 2: username
                "\"PWD\" TEXT," + // 3: pwd
                "\"PS\" TEXT," + // 4: ps
                "\"PS_O\" TEXT," + // 5: psO
                "\"PS2\" TEXT," + // 6: ps2
                "\"PS2_O\" TEXT," + // 7: ps2O
                "\"TOKEN\" TEXT);"); // 8: token
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageUser entity) {
        // Clears values left from the previous entity, since the loop below skips null strings and
        // would otherwise leave old text in their slots.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Always bound, with no null case, because the field is a primitive.
        stmt.bindLong(2, entity.userid);
        // The array must keep column order: username goes to bind index 3 and token to 9 (3 + 6),
        // matching ordinals 2 to 8.
        String[] texts = {entity.username, entity.pwd, entity.ps, entity.psO, entity.ps2, entity.ps2O, entity.token};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(3 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageUser entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        stmt.bindLong(2, entity.userid);
        String[] texts = {entity.username, entity.pwd, entity.ps, entity.psO, entity.ps2, entity.ps2O, entity.token};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(3 + i, texts[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index, so the entity's columns can start anywhere in a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StorageUser readEntity(Cursor cursor, int offset) {
        StorageUser entity = new StorageUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StorageUser entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // No isNull check because USERID is a NOT NULL column.
        entity.userid = cursor.getLong(offset + 1);
        // Each text column maps NULL back to null, so a field left unset survives a save and
        // reload unchanged.
        entity.username = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.pwd = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ps = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.psO = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.ps2 = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.ps2O = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.token = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(StorageUser entity, long rowId) {
        // Writes the new row id into the public field so later updates and deletes of this object
        // reach its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(StorageUser entity) {
        // Accepts a null entity and returns null instead of a key.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(StorageUser entity) {
        // A null id marks an entity that this DAO has not yet given a row.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps SubjectSearchRecord entities to rows of the sxb_his SQLite table through greenDAO, which
 * calls these overrides when it inserts, updates, loads and keys entities. Each field's Properties
 * ordinal must match three other places: its column position in the CREATE TABLE statement, its
 * cursor offset in readEntity, and its bind index in bindValues, which is the ordinal plus one. A
 * change to a field must be made in all four places together. Writing goes from the entity through
 * bindValues into a statement. Reading goes from a cursor through readEntity into an entity, and
 * after an insert updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.peldanex.asouti.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldanex.asouti.bean.ques.SubjectSearchRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sxb_his".
*/
public class SubjectSearchRecordDao extends AbstractDao<SubjectSearchRecord, Long> {

    /**
     * The same table name is written out again inside createTable and dropTable, so all three must
     * agree.
     */
    public static final String TABLENAME = "sxb_his";

    /**
     * Properties of entity SubjectSearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag (fourth argument) is true; its
         * column name stays lowercase "_id" while the others use upper-snake names.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AskId = new Property(1, String.class, "askId", false, "ASK_ID");
        public final static Property SearchKeyWord = new Property(2, String.class, "searchKeyWord", false, "SEARCH_KEY_WORD");
        public final static Property AskTitle = new Property(3, String.class, "askTitle", false, "ASK_TITLE");
        /**
         * Long maps to an INTEGER column; every other non-key field is a String stored as TEXT.
         */
        public final static Property SearchTime = new Property(4, Long.class, "searchTime", false, "SEARCH_TIME");
        public final static Property AskwerTimastap = new Property(5, String.class, "askwerTimastap", false, "ASKWER_TIMASTAP");
        public final static Property Aswer = new Property(6, String.class, "aswer", false, "ASWER");
    }


    /**
     * Builds the DAO without a session; the two-argument form below also links it to a DaoSession.
     */
    public SubjectSearchRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SubjectSearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite pick the id when a record is inserted with a null _id,
        // and updateKeyAfterInsert then copies that id back.
        db.execSQL("CREATE TABLE " + constraint + "\"sxb_his\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ASK_ID\" TEXT," + // 1: askId
                "\"SEARCH_KEY_WORD\" TEXT," + // 2: searchKeyWord
                "\"ASK_TITLE\" TEXT," + // 3: askTitle
                "\"SEARCH_TIME\" INTEGER," + // 4: searchTime
                "\"ASKWER_TIMASTAP\" TEXT," + // 5: askwerTimastap
                "\"ASWER\" TEXT);"); // 6: aswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sxb_his\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectSearchRecord entity) {
        // Statements are reused across entities. Clearing first resets every parameter to NULL, so
        // a null field below, which is skipped rather than bound, stores NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indexes are 1-based, one above the Property ordinal: _id (ordinal 0) binds at 1
            // and aswer (ordinal 6) at 7. A null _id is left unbound, so the insert gets an
            // autoincremented id.
            stmt.bindLong(1, _id);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(2, askId);
        }
 
        String searchKeyWord = entity.getSearchKeyWord();
        if (searchKeyWord != null) {
            stmt.bindString(3, searchKeyWord);
        }
 
        String askTitle = entity.getAskTitle();
        if (askTitle != null) {
            stmt.bindString(4, askTitle);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(5, searchTime);
        }
 
        String askwerTimastap = entity.getAskwerTimastap();
        if (askwerTimastap != null) {
            stmt.bindString(6, askwerTimastap);
        }
 
        String aswer = entity.getAswer();
        if (aswer != null) {
            stmt.bindString(7, aswer);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement; any
     * change to one overload must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectSearchRecord entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(2, askId);
        }
 
        String searchKeyWord = entity.getSearchKeyWord();
        if (searchKeyWord != null) {
            stmt.bindString(3, searchKeyWord);
        }
 
        String askTitle = entity.getAskTitle();
        if (askTitle != null) {
            stmt.bindString(4, askTitle);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(5, searchTime);
        }
 
        String askwerTimastap = entity.getAskwerTimastap();
        if (askwerTimastap != null) {
            stmt.bindString(6, askwerTimastap);
        }
 
        String aswer = entity.getAswer();
        if (aswer != null) {
            stmt.bindString(7, aswer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0, matching _id's ordinal; a NULL there yields null
        // instead of calling getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectSearchRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 0, aswer is read
        // from column 6; with offset 7, it is read from column 13. Each NULL column becomes a Java
        // null.
        SubjectSearchRecord entity = new SubjectSearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // askId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // searchKeyWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // askTitle
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // searchTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // askwerTimastap
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // aswer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectSearchRecord entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAskTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearchTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAskwerTimastap(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubjectSearchRecord entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true, so later
        // updates and deletes address this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectSearchRecord entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubjectSearchRecord entity) {
        // Expects a non-null entity; a null _id means no row id has been assigned to it yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO treat these keyed entities as updatable.
        return true;
    }
    
}

/*
 * Plugs into DaoMaster.OpenHelper, which creates tables on a new database; on a version change
 * this class drops every table and rebuilds the schema, so all stored rows are lost.
 */
package com.peldanex.asouti.gen;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the app's database ("sxb_db_normal"). A schema upgrade (none yet) drops and
 * recreates the tables.
 */
public class CustomDevOpenHelper extends DaoMaster.OpenHelper {

    public CustomDevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Dropping must come before onCreate, whose plain CREATE TABLE would fail on tables that
        // still exist.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}

/*
 * Opens a greenDAO database by name through CustomDevOpenHelper and hands out its DaoMaster and
 * DaoSession from one shared instance. getInstance reuses that instance while callers ask for the
 * same name. When the name changes, it builds a new instance and replaces the old one. The
 * database is opened writable during construction.
 */
package com.peldanex.asouti.dao;

import android.content.Context;
import android.text.TextUtils;

import com.peldanex.asouti.gen.CustomDevOpenHelper;
import com.peldanex.asouti.gen.DaoMaster;
import com.peldanex.asouti.gen.DaoSession;

import java.lang.ref.WeakReference;

public class GreenDaoManager {

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private static GreenDaoManager instance;
    private static WeakReference<Context> wrContext;
    private String dbName;

    private GreenDaoManager(Context context, String name){
        wrContext = new WeakReference<>(context);
        dbName = name;
        init();
    }

    /**
     * Empty names are rejected before this comparison, so the first call never matches it and
     * always builds an instance.
     */
    private static String lastUsedDbName = "";

    public static GreenDaoManager getInstance(Context context, String dbName) {
        if (TextUtils.isEmpty(dbName))
            throw new IllegalArgumentException("dbName requried");

        if (dbName.equals(lastUsedDbName)) {
            if (instance == null) {
                synchronized (GreenDaoManager.class) {
                    if (instance == null) {
                        instance = new GreenDaoManager(context, dbName);
                        lastUsedDbName = dbName;
                    }
                }
            }
        } else {
            synchronized (GreenDaoManager.class) {
                // A different name always yields a fresh manager. Callers that hold the previous
                // manager keep its master and session.
                instance = new GreenDaoManager(context, dbName);
                lastUsedDbName = dbName;
            }
        }

        return instance;
    }

    private void init() {
        CustomDevOpenHelper helper = new CustomDevOpenHelper(wrContext.get(), dbName);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }


    public DaoMaster getDaoMaster(){
        return mDaoMaster;
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }

    public DaoSession getNewSession(){
        // Replaces the stored session, so later getDaoSession calls return this one as well.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }
}

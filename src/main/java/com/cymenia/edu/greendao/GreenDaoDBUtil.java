package com.cymenia.edu.greendao;

import android.content.Context;

import com.cymenia.edu.bean.greendao.RunLocationDataInfo;

import java.util.List;

/**
 * Stores runs in the local greenDAO database. The database is opened on first use with the
 * application context.
 */
public class GreenDaoDBUtil {
    private static final String DB_NAME = "run_location.db";
    private static DaoSession sDaoSession;

    private static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(currentApplication(), DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }

    /**
     * The running application, as the platform's ActivityThread knows it; these static helpers are
     * called without a context.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to open the database with", e);
        }
    }

    /**
     * Inserts a run the first time (its id is then set from the new row) and replaces that row on
     * later calls.
     */
    public static void insertDBMediaDataOrUpdate(RunLocationDataInfo info) {
        getDaoSession().getRunLocationDataInfoDao().insertOrReplace(info);
    }

    public static List<RunLocationDataInfo> queryDBAllDatas() {
        return getDaoSession().getRunLocationDataInfoDao().loadAll();
    }
}

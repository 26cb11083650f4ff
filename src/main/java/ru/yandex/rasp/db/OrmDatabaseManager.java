/*
 * Keeps one process-wide OrmHelper obtained from OrmLite's OpenHelperManager. getHelper returns
 * null until initialize runs, and release hands the helper back and clears it so that a later
 * initialize fetches a new one.
 */
package ru.yandex.rasp.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class OrmDatabaseManager {

    private volatile static OrmDatabaseManager instance;

    private OrmHelper dbHelper;

    public static OrmDatabaseManager getInstance() {
        // Double-checked locking on a volatile field: a second check under the lock stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (OrmDatabaseManager.class) {
                if (instance == null)
                    instance = new OrmDatabaseManager();
            }
        }

        return instance;
    }

    private OrmDatabaseManager() {}

    // Remember to call release() when the helper is no longer needed
    public void initialize(Context context) {
        // Repeated calls keep the helper they already hold, so only one release is needed.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(context, OrmHelper.class);
        }
    }

    public void release() {
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    public OrmHelper getHelper() {
        return dbHelper;
    }

}

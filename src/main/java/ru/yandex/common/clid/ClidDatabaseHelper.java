/*
 * Creates the three tables of the clid store on first open. On any version change it drops and
 * recreates them, so stored rows are never carried from one schema version to the next.
 */
package ru.yandex.common.clid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

/**
 * The database behind ClidProvider: the apps known to share clids with their state, the clids
 * each app holds, and the clid chosen for each entry point.
 */
class ClidDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "searchlib_clids.db";
    /**
     * Raising this value makes onUpgrade run on next open, which discards every row in all three
     * tables.
     */
    private static final int DATABASE_VERSION = 1;

    ClidDatabaseHelper(@NonNull final Context context) {
        // The application context is passed so the helper does not hold on to a shorter-lived
        // context such as an activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps ("
                + "application TEXT PRIMARY KEY NOT NULL, "
                + "state TEXT NOT NULL, "
                + "timestamp INTEGER NOT NULL)");
        // One row per identity, type and application: an app may hold several clids, but at most
        // one for each identity and type pair.
        db.execSQL("CREATE TABLE clids ("
                + "identity TEXT NOT NULL, "
                + "type TEXT NOT NULL, "
                + "application TEXT NOT NULL, "
                + "version INTEGER NOT NULL, "
                + "timestamp INTEGER NOT NULL, "
                + "clid TEXT NOT NULL, "
                + "PRIMARY KEY (identity, type, application))");
        // Keyed by entry point type and id alone, so each entry point maps to exactly one clid;
        // the application column may be null.
        db.execSQL("CREATE TABLE entry_points ("
                + "application TEXT, "
                + "entry_point_type TEXT NOT NULL, "
                + "entry_point_id TEXT NOT NULL, "
                + "clid TEXT NOT NULL, "
                + "PRIMARY KEY (entry_point_type, entry_point_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS apps");
        db.execSQL("DROP TABLE IF EXISTS clids");
        db.execSQL("DROP TABLE IF EXISTS entry_points");
        onCreate(db);
    }
}

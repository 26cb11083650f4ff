/*
 * Keeps clid records for applications in a local SQLite database with three tables: "apps" holds
 * each application's state, "clids" holds one clid per identity, type and application with a
 * version and timestamp, and "entry_points" maps an entry point to a clid. Every public method
 * first takes one reentrant lock, then reads through in-memory caches that the unlocked
 * package-private getters fill lazily from the database with query() and the read helpers. Writers
 * drop or patch the caches they affect before touching the database. Failures are logged and
 * mostly swallowed, and several of them set the broken flag, which getReadyState reports as -1.
 */
package ru.yandex.common.clid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

class ClidProvider {

    private static final String TAG = "[SL:ClidProvider]";

    /**
     * The read helpers fetch values by column position, so the order of names in each projection
     * array must match the indexes those helpers use.
     */
    private static final String[] entryPointColumns = {
        "entry_point_type",
        "entry_point_id",
        "clid",
    };

    private static final String[] stateColumns = {
        "state",
    };

    private static final String[] appStateColumns = {
        "application",
        "state",
    };

    /**
     * readClids reads indexes 0 to 5 in exactly this order: identity, type, application, version,
     * timestamp, clid.
     */
    private static final String[] clidColumns = {
        "identity",
        "type",
        "application",
        "version",
        "timestamp",
        "clid",
    };

    /**
     * readAppClids reads these five positions as indexes 0 to 4, so reordering this array changes
     * which value lands in which AppClidJoinEntry field.
     */
    private static final String[] joinColumns = {
        "clids.application",
        "clids.identity",
        "clids.type",
        "apps.state",
        "clids.version",
    };

    public static final String[] timestampColumns = {
        "timestamp",
    };

    @NonNull
    private final Context context;

    @NonNull
    private final ClidDatabaseHelper dbHelper;

    /**
     * Reentrant, so a public method that already holds it can still call lockDatabase-guarded code
     * on the same thread without deadlocking.
     */
    @NonNull
    private final ReentrantLock lock = new ReentrantLock();

    // Cached query results
    @Nullable
    private List<AppClidJoinEntry> appClidJoinEntries;

    @Nullable
    private Map<String, String> appStates;

    @Nullable
    private List<ClidItem> clidItems;

    @Nullable
    private Map<AppEntryPoint, String> entryPointClids;

    /**
     * Opened lazily by getDatabase and set back to null by close, so the next access reopens it
     * through the helper.
     */
    @Nullable
    private SQLiteDatabase database;

    /**
     * Set after failed loads, transactions or writes; nothing in this class resets it to false, so
     * getReadyState keeps returning -1 for the life of this instance.
     */
    private boolean broken = false;

    ClidProvider(@NonNull final Context context) {
        this.context = context;
        this.dbHelper = new ClidDatabaseHelper(context);
    }

    /**
     * Returns null instead of throwing when the cursor fails mid-read, and its callers then leave
     * the cache null. Columns are taken purely by position, following the joinColumns projection.
     */
    @Nullable
    private static List<AppClidJoinEntry> readAppClids(@NonNull final Cursor cursor) {
        try {
            final List<AppClidJoinEntry> result = new ArrayList<AppClidJoinEntry>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    final String type = cursor.getString(0);
                    final String app = cursor.getString(1);
                    final String identity = cursor.getString(2);
                    final String state = cursor.getString(3);
                    final int version = cursor.getInt(4);

                    result.add(new AppClidJoinEntry(type, app, identity, state, version));
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLiteException e) {
            logException("readAppClids()", e);
            return null;
        }
    }

    /**
     * A later row for the same application overwrites an earlier one. A null result leads
     * getAppStates to fall back to an empty map and mark the provider broken.
     */
    @Nullable
    private static Map<String, String> readAppStates(@NonNull final Cursor cursor) {
        try {
            final Map<String, String> result = new HashMap<String, String>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    final String app = cursor.getString(0);
                    final String state = cursor.getString(1);
                    result.put(app, state);
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLiteException e) {
            logException("readAppStates()", e);
            return null;
        }
    }

    /**
     * Rows missing identity, type, application or clid are skipped, so the list can be shorter
     * than the cursor count. Version and timestamp are read only for rows that are kept.
     */
    @Nullable
    private static List<ClidItem> readClids(@NonNull final Cursor cursor) {
        try {
            final List<ClidItem> result = new ArrayList<ClidItem>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    final String identity = cursor.getString(0);
                    final String type = cursor.getString(1);
                    final String app = cursor.getString(2);
                    final String proclid = cursor.getString(5);
                    if (!(identity == null || type == null || app == null || proclid == null)) {
                        final int version = cursor.getInt(3);
                        final long timestamp = cursor.getLong(4);

                        final ClidItem clidItem = new ClidItem(identity, type, app, version, timestamp, proclid);
                        result.add(clidItem);
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLiteException e) {
            logException("readClids()", e);
            return null;
        }
    }

    /**
     * Rows with a null type or id are skipped, but a null clid is stored as the value. If two rows
     * share an entry point, the later row wins.
     */
    @Nullable
    private static Map<AppEntryPoint, String> readEntryPointClids(@NonNull final Cursor cursor) {
        try {
            final Map<AppEntryPoint, String> result = new ArrayMap<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    final String type = cursor.getString(0);
                    final String id = cursor.getString(1);
                    if (type != null && id != null) {
                        final String proclid = cursor.getString(2);

                        final AppEntryPoint entryPoint = new AppEntryPoint(type, id);
                        result.put(entryPoint, proclid);
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLiteException e) {
            logException("readEntryPointClids()", e);
            return null;
        }
    }

    /**
     * Turns an exception from beginTransaction into false, so callers can skip the transaction
     * block entirely instead of unwinding.
     */
    @WorkerThread
    private static boolean beginTransaction(@NonNull final SQLiteDatabase db) {
        try {
            db.beginTransaction();
            return true;
        } catch (Exception e) {
            logException("db.beginTransaction()", e);
            return false;
        }
    }

    /**
     * Returns -1 on an exception, the same value SQLiteDatabase.insert returns on failure, so
     * callers see a single failure signal.
     */
    @WorkerThread
    private static long insert(@NonNull final SQLiteDatabase db, @NonNull final String table, @NonNull final ContentValues values) {
        try {
            return db.insert(table, null, values);
        } catch (Exception e) {
            logException("db.insert()", e);
            return -1L;
        }
    }

    /**
     * Returns -1 on an exception. Otherwise it returns the number of rows changed by the where
     * clause built from the varargs.
     */
    @WorkerThread
    private static long update(@NonNull final SQLiteDatabase db, @NonNull final String table, @NonNull final ContentValues values, @Nullable final String whereClause, @Nullable final String... whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            logException("db.update()", e);
            return -1L;
        }
    }

    /**
     * Has no exception handling of its own, so a failure propagates to the SQLiteException catch
     * in setClidForEntryPoint and aborts that transaction.
     */
    @WorkerThread
    private static void deleteEntryPoint(@NonNull final SQLiteDatabase db, @NonNull final AppEntryPoint entryPoint) {
        db.delete("entry_points",
                  "entry_point_type=? AND entry_point_id=?",
                  new String[]{entryPoint.getType(), entryPoint.getId()});
    }

    /**
     * Drops only the join and clid caches. appStates and entryPointClids are managed separately by
     * the callers that change them.
     */
    @WorkerThread
    void clearCache() {
        this.appClidJoinEntries = null;
        this.clidItems = null;
    }

    /**
     * The query may throw; the exception reaches the caller's catch. Returns true whenever the
     * query produced a cursor, even when neither an insert nor an update was needed. A missing row
     * is inserted with the current time; an existing row is rewritten only when its state differs.
     */
    @WorkerThread
    private static boolean updateApplicationState(@NonNull final SQLiteDatabase db, @NonNull final String application, @NonNull final String state) {
        final String[] args = {application};
        final Cursor cursor = db.query("apps", stateColumns,
                                       "application=?", args, null, null, null, "1");
        final long timestamp = System.currentTimeMillis();
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    final ContentValues values = new ContentValues();
                    values.put("application", application);
                    values.put("state", state);
                    values.put("timestamp", timestamp);
                    db.insert("apps", null, values);

                } else if (!state.equals(cursor.getString(0))) {
                    final ContentValues values = new ContentValues();
                    values.put("state", state);
                    values.put("timestamp", timestamp);
                    db.update("apps", values,
                              "application=?", args);
                }
            } finally {
                Utils.closeCursor(cursor);
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks until the lock is free. With logging enabled, the wait time is logged only when the
     * caller is the main thread.
     */
    @WorkerThread
    private void lockDatabase() {
        Log.debug(TAG, "lockDatabase");
        final long start = SystemClock.elapsedRealtime();
        lock.lock();
        if (Log.isEnabled()) {
            final long end = SystemClock.elapsedRealtime();
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Log.debug(TAG, "PERF: Spent in openDatabase lock: " + (end - start));
            }
        }
    }

    private static void logException(@NonNull final String what, @NonNull final Exception e) {
        if (Log.isEnabled()) {
            Log.error(TAG, String.format("Exception in %s", what), e);
        }
    }

    @WorkerThread
    private void unlockDatabase() {
        Log.debug(TAG, "unlockDatabase");
        lock.unlock();
    }

    /**
     * Kept separate from getDatabase so tests can substitute the database; it may throw, and
     * getDatabase catches that.
     */
    @VisibleForTesting
    @WorkerThread
    SQLiteDatabase openWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * The application is removed from the loaded appStates map rather than the whole map being
     * dropped, so the state cache stays valid without a reload. Its rows in all three tables are
     * deleted in one transaction, so a failure leaves all three tables untouched and marks the
     * provider broken.
     */
    @WorkerThread
    public void removeApplication(@NonNull final String app) {
        lockDatabase();
        try {
            clearCache();
            entryPointClids = null;
            if (appStates != null) {
                appStates.remove(app);
            }
            final SQLiteDatabase db = getDatabase();
            if (db != null && beginTransaction(db)) {
                try {
                    try {
                        final String[] args = {app};
                        db.delete("apps", "application=?", args);
                        db.delete("clids", "application=?", args);
                        db.delete("entry_points", "application=?", args);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (SQLiteException e) {
                    logException("removeApplication()", e);
                    broken = true;
                }
            } else {
                broken = true;
            }
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Compares against the cached state, so an unchanged state causes no database write. The cache
     * is updated before the write and is not rolled back when the write fails; only broken records
     * the mismatch.
     */
    @WorkerThread
    public void setApplicationState(@NonNull final String app, @NonNull final String state) {
        lockDatabase();
        try {
            // getAppStates never returns null, so the get below is always on a loaded or empty
            // map.
            if (appStates == null) {
                appStates = getAppStates();
            }
            final String lastState = appStates.get(app);

            if (!state.equals(lastState)) {
                appStates.put(app, state);
                final SQLiteDatabase db = getDatabase();
                if (db != null && beginTransaction(db)) {
                    try {
                        try {
                            // The commit is marked only when the lookup query returned a cursor;
                            // otherwise endTransaction rolls back.
                            if (updateApplicationState(db, app, state)) {
                                db.setTransactionSuccessful();
                            }
                        } finally {
                            db.endTransaction();
                        }
                    } catch (SQLiteException e) {
                        broken = true;
                        logException("setApplicationState()", e);
                    }
                } else {
                    broken = true;
                }
            }
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Replaces any existing row for the entry point by deleting and then inserting inside one
     * transaction. Unlike the other writers, a failure here is only logged and does not set
     * broken.
     */
    @WorkerThread
    public void setClidForEntryPoint(@NonNull final AppEntryPoint entryPoint, @NonNull final ClidItem clidItem) {
        lockDatabase();
        try {
            entryPointClids = null;
            final SQLiteDatabase db = getDatabase();
            if (db == null || !beginTransaction(db)) {
                return;
            }
            try {
                try {
                    deleteEntryPoint(db, entryPoint);

                    final ContentValues values = new ContentValues();
                    values.put("application", clidItem.getApplication());
                    values.put("entry_point_type", entryPoint.getType());
                    values.put("entry_point_id", entryPoint.getId());
                    values.put("clid", clidItem.getClid());

                    db.insert("entry_points", null, values);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (SQLiteException e) {
                logException("setClidForEntryPoint()", e);
            }
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Caches are kept after closing, so reads that hit the caches still work; only the next
     * database access reopens it.
     */
    public void close() {
        lockDatabase();
        try {
            if (database != null) {
                database.close();
                database = null;
            }
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Wraps SQLiteDatabase.query with no grouping and turns any exception into a null cursor,
     * which every caller treats as "leave the cache unloaded".
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    Cursor query(@NonNull final SQLiteDatabase db, @NonNull final String table,
                 @Nullable final String[] columns, @Nullable final String selection, @Nullable final String[] selectionArgs,
                 @Nullable final String orderBy, @Nullable final String limit) {
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        } catch (Exception e) {
            logException("db.query()", e);
            return null;
        }
    }

    /**
     * Returns the first match in timestamp order across all applications, so when several
     * applications hold the same identity and type, the oldest row is returned.
     */
    @Nullable
    @WorkerThread
    public ClidItem getClidItem(@NonNull final String identity, @NonNull final String type) {
        lockDatabase();
        try {
            final Collection<ClidItem> clidItems = getClidItems();
            if (clidItems != null) {
                for (final ClidItem clidItem : clidItems) {
                    if (identity.equals(clidItem.getIdentity()) && type.equals(clidItem.getType())) {
                        return clidItem;
                    }
                }
            }
            return null;
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Caller must hold the lock. Left-joining from apps keeps applications that have no clid rows;
     * for them the clid columns come back null. The rows are ordered by the clids timestamp.
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    Collection<AppClidJoinEntry> getAppClidJoinEntries() {
        if (appClidJoinEntries == null) {
            final SQLiteDatabase db = getDatabase();
            if (db != null) {
                final String tables = "apps LEFT OUTER JOIN clids ON ( apps.application == clids.application )";
                final Cursor cursor
                        = query(db, tables, joinColumns, null, null, "clids.timestamp", null);
                if (cursor != null) {
                    try {
                        appClidJoinEntries = readAppClids(cursor);
                    } finally {
                        Utils.closeCursor(cursor);
                    }
                }
            }
        }
        return appClidJoinEntries;
    }

    /**
     * Caller must hold the lock. On failure it caches an empty map and sets broken, so later calls
     * do not retry the load and see zero applications.
     */
    @NonNull
    @VisibleForTesting
    @WorkerThread
    Map<String, String> getAppStates() {
        if (appStates == null) {
            final SQLiteDatabase db = getDatabase();
            if (db != null) {
                final Cursor cursor = query(db, "apps", appStateColumns, null, null, null, null);
                if (cursor != null) {
                    try {
                        appStates = readAppStates(cursor);
                    } finally {
                        Utils.closeCursor(cursor);
                    }
                }
            }
            if (appStates == null) {
                appStates = new HashMap<String, String>();
                broken = true;
            }
        }
        return appStates;
    }

    /**
     * Returns a new set so callers cannot change the cache; the empty case returns the shared
     * immutable empty set.
     */
    @NonNull
    @WorkerThread
    public Set<String> getApplications() {
        lockDatabase();
        try {
            final Set<String> applications = getAppStates().keySet();
            return applications.isEmpty()
                    ? Collections.<String>emptySet()
                    : new HashSet<String>(applications);
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Always returns a new mutable HashMap, even when the cache is empty.
     */
    @NonNull
    @WorkerThread
    public Map<String, String> getAppStatesCopy() {
        lockDatabase();
        try {
            final Map<String, String> appStates = getAppStates();
            return appStates.isEmpty()
                    ? new HashMap<String, String>()
                    : new HashMap<>(appStates);
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Same as getClidItem, but the application must match too. At most one row can match, since
     * addOrUpdateClid keys rows on identity, type and application.
     */
    @Nullable
    @WorkerThread
    public ClidItem findClidItem(@NonNull final String identity, @NonNull final String type, @NonNull final String application) {
        lockDatabase();
        try {
            final Collection<ClidItem> clidItems = getClidItems();
            if (clidItems != null) {
                for (final ClidItem clidItem : clidItems) {
                    if (identity.equals(clidItem.getIdentity()) && type.equals(clidItem.getType())
                            && application.equals(clidItem.getApplication())) {
                        return clidItem;
                    }
                }
            }
            return null;
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Caller must hold the lock. The list is ordered by timestamp ascending.
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    Collection<ClidItem> getClidItems() {
        if (clidItems == null) {
            final SQLiteDatabase db = getDatabase();
            if (db != null) {
                final Cursor cursor = query(db, "clids", clidColumns, null, null, "timestamp", null);
                if (cursor != null) {
                    try {
                        clidItems = readClids(cursor);
                    } finally {
                        Utils.closeCursor(cursor);
                    }
                }
            }
        }
        return clidItems;
    }

    @Nullable
    @WorkerThread
    public String getEntryPointClid(@NonNull final AppEntryPoint entryPoint) {
        lockDatabase();
        try {
            final Map<AppEntryPoint, String> entryPointClids = getEntryPointClids();
            return entryPointClids != null ? entryPointClids.get(entryPoint) : null;
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Returns null instead of throwing when opening fails, and the next call tries to open again.
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    SQLiteDatabase getDatabase() {
        if (database == null) {
            try {
                database = openWritableDatabase();
            } catch (Exception e) {
                logException("openDatabase()", e);
                return null;
            }
        }
        return database;
    }

    /**
     * Picks, among active entries whose application and identity match, the one with the highest
     * version. Because the comparison is strict, ties keep the earliest entry in timestamp order.
     * With active versions 3 and 5, for example, the 5 entry wins. When nothing matches, the
     * result is this package's own name; it is null only when the join could not be loaded.
     */
    @Nullable
    @WorkerThread
    public String getClid(@NonNull final String app, @NonNull final String pack) {
        lockDatabase();
        try {
            final Collection<AppClidJoinEntry> entries = getAppClidJoinEntries();
            if (entries == null) {
                return null;
            }

            AppClidJoinEntry result = null;

            for (final AppClidJoinEntry entry : entries) {
                if (app.equals(entry.application) && pack.equals(entry.identity)
                        && "active".equals(entry.state)
                        && (result == null || entry.version > result.version)) {
                    result = entry;
                }
            }

            return result != null ? result.type : context.getPackageName();
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Returns -1 when broken or when the clidable-app lookup throws, 1 when the number of stored
     * applications equals the number of clidable apps, and 0 otherwise. For example, 3 stored apps
     * against 4 clidable apps gives 0.
     */
    @WorkerThread
    public int getReadyState() {
        lockDatabase();
        try {
            // Loaded before broken is checked, so a failed first load sets broken in time to be
            // reported as -1.
            final Map<String, String> appStates = getAppStates();
            try {
                // A failed database operation marks the provider as broken
                if (broken) {
                    return -1;
                }
                final boolean result = appStates.size() == ClidUtils.getClidableApps(context).size();
                if (result) {
                    return 1;
                } else {
                    Log.debug(TAG, "ClidManager NOT READY because it has not synced apps");
                    return 0;
                }
            } catch (IncompatibleAppException e) {
                final String errorText = "";
                Log.error(TAG, errorText, e);
                return -1;
            }
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Caller must hold the lock. A null result makes getEntryPointClid return null for every entry
     * point.
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    Map<AppEntryPoint, String> getEntryPointClids() {
        if (entryPointClids == null) {
            final SQLiteDatabase db = getDatabase();
            if (db != null) {
                final Cursor cursor = query(db, "entry_points", entryPointColumns, null, null, null, null);
                if (cursor != null) {
                    try {
                        entryPointClids = readEntryPointClids(cursor);
                    } finally {
                        Utils.closeCursor(cursor);
                    }
                }
            }
        }
        return entryPointClids;
    }

    /**
     * Only applications whose state is exactly "active" are included. An empty state map returns
     * the immutable empty set.
     */
    @NonNull
    @WorkerThread
    public Set<String> getActiveApplications() {
        lockDatabase();
        try {
            final Set<Map.Entry<String, String>> entries = getAppStates().entrySet();
            if (!entries.isEmpty()) {
                final Set<String> result = new HashSet<String>(entries.size());
                for (final Map.Entry<String, String> entry : entries) {
                    if ("active".equals(entry.getValue())) {
                        result.add(entry.getKey());
                    }
                }
                return result;
            }
            return Collections.emptySet();
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Has an empty body and touches no lock or cache.
     */
    @WorkerThread
    public void noOp() {
    }

    /**
     * Looks for a stored item with the same identity, type and application, then applies
     * versionCheckLevel. Level 0 returns the stored item when the versions are equal and otherwise
     * replaces it with the input. Level 1 also returns the stored item on equal versions;
     * otherwise it keeps the stored item's timestamp and clid and takes only the new version. Any
     * other level always updates. Example: at level 1, a stored v2 with clid A and an input v3
     * with clid B gives v3 with clid A. When the clid list cannot be loaded, the input is returned
     * unchanged and nothing is written.
     */
    @WorkerThread
    @NonNull
    public ClidItem addOrUpdateClid(@NonNull final ClidItem inputClidItem, final int versionCheckLevel, @Nullable final InstallTimeCache installTimeCache) {
        Log.debug(TAG, context.getPackageName() + " ADD OR UPDATE CLID: " + inputClidItem.describe());
        lockDatabase();
        try {
            final Collection<ClidItem> clidItems = getClidItems();
            ClidItem result = inputClidItem;
            if (clidItems != null) {
                boolean update = false;
                for (final ClidItem c : clidItems) {
                    if (result.getIdentity().equals(c.getIdentity())
                            && result.getType().equals(c.getType())
                            && result.getApplication().equals(c.getApplication())) {
                        // 0: replace on version change; 1: keep the stored item, take the new version;
                        // any other level: always replace
                        switch (versionCheckLevel) {
                            case 0:
                                if (result.getVersion() != c.getVersion()) {
                                    update = true;
                                } else {
                                    return c;
                                }
                                break;

                            case 1:
                                if (result.getVersion() != c.getVersion()) {
                                    result = new ClidItem(c.getIdentity(), c.getType(), c.getApplication(),
                                                          result.getVersion(), c.getTimestamp(), c.getClid());
                                    update = true;
                                } else {
                                    return c;
                                }
                                break;

                            default:
                                update = true;
                                break;
                        }
                        // Stops at the first match; at most one stored row can share the key.
                        break;
                    }
                }

                // A result of Long.MAX_VALUE skips the correction. Any other install time that
                // differs from the declared timestamp replaces the timestamp in the returned item.
                final long installTime = ClidUtils.getInstallTime(context.getPackageManager(), result.getApplication(), installTimeCache);
                if (installTime < Long.MAX_VALUE && installTime != result.getTimestamp()) {
                    Log.warning(TAG, context.getPackageName() + " CLID TIME INCORRECT! application: " + result.getApplication()
                           + " declared: " + result.getTimestamp() + " real: " + installTime);
                    result = new ClidItem(result.getIdentity(), result.getType(),
                                          result.getApplication(), result.getVersion(), installTime, result.getClid());
                }

                // Cleared before the write, so the next read reloads from the database whether or
                // not the write succeeds.
                clearCache();

                Log.debug(TAG, context.getPackageName() + " UPDATE CLID: " + result.describe());
                final SQLiteDatabase db = getDatabase();
                if (db != null) {
                    // A new key is inserted with all six columns. The update path writes only
                    // version and clid to the row selected by the three key columns, leaving the
                    // stored timestamp as it was.
                    if (!update) {
                        final ContentValues values = new ContentValues();
                        values.put("identity", result.getIdentity());
                        values.put("type", result.getType());
                        values.put("application", result.getApplication());
                        values.put("version", result.getVersion());
                        values.put("timestamp", result.getTimestamp());
                        values.put("clid", result.getClid());

                        insert(db, "clids", values);

                    } else {
                        final ContentValues values = new ContentValues();
                        values.put("version", result.getVersion());
                        values.put("clid", result.getClid());

                        update(db, "clids", values,
                               "identity=? AND type=? AND application=?",
                               result.getIdentity(), result.getType(), result.getApplication());
                    }
                }
            }

            return result;
        } finally {
            unlockDatabase();
        }
    }

    /**
     * True only when the cached state for the application is exactly "active"; unknown
     * applications give false.
     */
    @WorkerThread
    public boolean isApplicationTrusted(@NonNull final String app) {
        lockDatabase();
        try {
            final boolean result = "active".equals(getAppStates().get(app));
            if (result) {
                Log.debug(TAG, context.getPackageName() + " APPLICATION " + app + " IS TRUSTED");
            }
            return result;
        } finally {
            unlockDatabase();
        }
    }

    /**
     * Holds one row of the apps/clids join. Its fields are filled by position in readAppClids, and
     * getClid compares them directly.
     */
    static final class AppClidJoinEntry {

        public final String type;
        public final String application;
        public final String identity;
        public final String state;
        public final int version;

        AppClidJoinEntry(String type, String application, String identity, String state, int version) {
            this.type = type;
            this.application = application;
            this.identity = identity;
            this.state = state;
            this.version = version;
        }
    }
}

/*
 * Implements the favorite table's data access on Room. Each method either binds its arguments into
 * a prepared statement or query and runs it, or wraps a FavoriteDao superclass method in one
 * database transaction, so that the superclass's several calls commit or roll back together.
 * Writes use one insertion adapter and seven cached shared statements defined in the constructor,
 * plus statements compiled per call for IN lists whose size varies. Reads map the same eleven
 * columns into a Favorite. The observe methods return a Flowable or LiveData that re-runs its
 * query whenever Room reports a change to the favorite table. Most filters admit rows whose
 * owner_uid is 0 alongside the passed owner, and many also skip rows with is_archived = 1.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.Favorite;

/**
 * The raw List parameters are cast to List<String> when their ids are bound, and that unchecked
 * cast is what the suppression covers.
 */
@SuppressWarnings("unchecked")
public final class FavoriteDao_Impl extends FavoriteDao {
    /**
     * Every statement, query and transaction in this class runs against this one database. The
     * transaction wrappers below rely on its beginTransaction and endTransaction pairing to nest
     * the superclass work.
     */
    private final RoomDatabase database;
    /**
     * Writes all eleven favorite columns in one statement. insert and insertAll share it, so its
     * column order and the bind indexes must stay in step.
     */
    private final EntityInsertionAdapter<Favorite> insertAdapter;
    /**
     * Sets has_reverse and the sync timestamp on one live favorite. setReverseFlag uses it.
     */
    private final SharedSQLiteStatement updateHasReverseStatement;
    /**
     * Sets status and last_update on up to two ids at once. saveWithStatus uses it.
     */
    private final SharedSQLiteStatement updateStatusStatement;
    /**
     * Sets deleted_mark to 1 on one live favorite. countFavorites uses it and returns the number
     * of changed rows.
     */
    private final SharedSQLiteStatement markDeletedStatement;
    /**
     * Clears deleted_mark on every marked live row of an owner. deleteByOwner uses it.
     */
    private final SharedSQLiteStatement unmarkDeletedStatement;
    /**
     * Writes item_order and the sync timestamp for one id. updateOrderOf uses it.
     */
    private final SharedSQLiteStatement updateOrderStatement;
    /**
     * Physically removes the archived rows of an owner. deleteOutdated uses it.
     */
    private final SharedSQLiteStatement deleteArchivedStatement;
    /**
     * Moves every row whose owner_uid is 0 to a given owner. deleteStale uses it.
     */
    private final SharedSQLiteStatement updateOwnerStatement;

    /**
     * Only the SQL text is defined here. Room's shared statements compile lazily on first acquire,
     * so building the DAO touches no database.
     */
    public FavoriteDao_Impl(RoomDatabase database2) {
        this.database = database2;
        this.insertAdapter = new EntityInsertionAdapter<Favorite>(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique constraint is removed and
                // rewritten instead of failing the insert. The eleven placeholders map, in order,
                // to the indexes bound below.
                return "INSERT OR REPLACE INTO `favorite` (`favorite_id`,`departure_station_id`,`arrival_station_id`,`status`,`has_reverse`,`deleted_mark`,`item_order`,`owner_uid`,`is_archived`,`last_update`,`updated_at_for_sync`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Favorite favorite) {
                // SQLite parameters are 1-based, and a null Java string must go through bindNull
                // because bindString does not take null.
                if (favorite.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, favorite.getId());
                }
                if (favorite.getDepartureStationId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, favorite.getDepartureStationId());
                }
                if (favorite.getArrivalStationId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, favorite.getArrivalStationId());
                }
                // status and item_order are widened from int to long, the only integer type the
                // statement binds.
                supportSQLiteStatement.bindLong(4, (long) favorite.getStatus());
                // Booleans are stored as 1 or 0. The read methods turn them back with != 0, so any
                // non-zero value read from the table counts as true.
                supportSQLiteStatement.bindLong(5, favorite.getHasReverse() ? 1 : 0);
                supportSQLiteStatement.bindLong(6, favorite.getDeletedMark() ? 1 : 0);
                supportSQLiteStatement.bindLong(7, (long) favorite.getOrder());
                // owner_uid is written unchanged. A value of 0 makes the row visible to every
                // owner-filtered query in this class.
                supportSQLiteStatement.bindLong(8, favorite.getOwnerUid());
                supportSQLiteStatement.bindLong(9, favorite.isArchived() ? 1 : 0);
                // The two timestamps are the last bound columns. On reading they are applied with
                // setters after the nine-argument Favorite constructor.
                supportSQLiteStatement.bindLong(10, favorite.getLastUpdate());
                supportSQLiteStatement.bindLong(11, favorite.getUpdatedAtForSync());
            }
        };
        this.updateHasReverseStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Bind order is has_reverse, sync time, favorite_id, owner. setReverseFlag binds
                // indexes 1 to 4 in exactly this order.
                return "UPDATE favorite SET has_reverse = ?, updated_at_for_sync = ?  WHERE favorite_id = ? AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Matches either of two ids, so one call can update a favorite and a second id
                // together. Both are bound even when one is null, and a NULL id simply matches
                // nothing.
                return "UPDATE favorite SET status = ?, last_update = ? WHERE (favorite_id = ? OR favorite_id = ?) AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.markDeletedStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Restricted to live (non-archived) rows, so a call on an archived or foreign id
                // changes zero rows.
                return "UPDATE favorite SET deleted_mark = 1 WHERE favorite_id = ? AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.unmarkDeletedStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Has no id parameter. Every marked, live row visible to the owner is cleared in
                // one statement.
                return "UPDATE favorite SET deleted_mark = 0 WHERE deleted_mark = 1 AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.updateOrderStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The owner clause has no space after the parenthesis, unlike its siblings. This
                // is harmless to SQLite but matters if the text is compared literally.
                return "UPDATE favorite SET item_order = ?, updated_at_for_sync = ? WHERE favorite_id = ? AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.deleteArchivedStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // This is a hard delete, not a flag change. Rows reach is_archived = 1 through
                // deleteByIds.
                return "DELETE FROM favorite WHERE is_archived = 1 AND (owner_uid = 0 OR owner_uid = ?)";
            }
        };
        this.updateOwnerStatement = new SharedSQLiteStatement(database2) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Only rows with owner_uid = 0 change, whatever their archive or deleted state.
                // Once moved, they stop matching other owners' queries.
                return "UPDATE favorite SET owner_uid = ?, updated_at_for_sync = ? WHERE owner_uid = 0";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyFavorites() {
        return Collections.emptyList();
    }

    /**
     * Returns the highest item_order among live rows visible to the owner. Used as a base for
     * placing a new favorite after the others.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public int getMaxOrder(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(item_order) FROM favorite WHERE is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)", 1);
        acquire.bindLong(1, j);
        // Room's guard against running this blocking call from inside a suspending transaction. It
        // throws instead of letting the call run on the wrong connection.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // An aggregate always yields one row. With no matching rows, MAX is NULL, which getInt
            // reads as 0, so an empty table and a single row with order 0 both return 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // The cursor is closed before the pooled query is released. The query object must not
            // be used after release because the pool may hand it out again.
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the superclass save inside one transaction. If it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every write it made.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void save(Favorite favorite) {
        this.database.beginTransaction();
        try {
            super.save(favorite);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The whole list is written in one transaction. A failure partway rolls back the rows already
     * inserted from this list.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each element is bound through the adapter and executed. Duplicates within the list
            // are resolved by OR REPLACE, so the last one wins.
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes a single favorite under the same replace rule, in its own transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void insert(Favorite favorite) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(favorite);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass deleteAll so that its per-item work is atomic.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void deleteAll(List list) {
        this.database.beginTransaction();
        try {
            super.deleteAll(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Archives the listed ids rather than deleting them. It sets is_archived = 1 and stamps
     * updated_at_for_sync with j2, limited to rows the owner j can see.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void deleteByIds(List list, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE favorite SET is_archived = 1, updated_at_for_sync = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE favorite_id IN (");
        int size = list.size();
        // Adds one comma-separated ? per id. An empty list produces IN (), which SQLite treats as
        // matching no row, so nothing changes.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND (owner_uid = 0 OR owner_uid = ");
        newStringBuilder.append("?");
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        // The timestamp takes index 1, the ids take 2 to size + 1, and the owner takes the last
        // slot. For three ids the owner lands at index 5.
        compileStatement.bindLong(1, j2);
        int i = 2;
        for (String str : (List<String>) list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // size + 2 is the index right after the last id. It must track any placeholder added
        // before the IN list.
        compileStatement.bindLong(size + 2, j);
        // This statement is compiled fresh per call, because its text depends on the list size,
        // and is not returned to a shared pool.
        this.database.beginTransaction();
        try {
            // There is no is_archived filter, so ids already archived are stamped again with the
            // new sync time.
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks the given live id as deleted for the owner through markDeletedStatement and returns
     * how many rows changed. The result is 0 when the id is unknown, archived or belongs to
     * another owner.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public int countFavorites(String str, long j) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.markDeletedStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.database.beginTransaction();
        try {
            // The update count is captured before commit, and the finally block still ends the
            // transaction and frees the statement on the return path.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, inside finally, so the shared statement goes
            // back for reuse even if the update threw.
            this.markDeletedStatement.release(acquire);
        }
    }

    /**
     * Keeps the superclass's reordering writes in one transaction, so readers never see
     * half-applied item_order values.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void updateOrder(List list) {
        this.database.beginTransaction();
        try {
            super.updateOrder(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs unmarkDeletedStatement, which resets deleted_mark to 0 on every marked, live row the
     * owner can see. No row is removed.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void deleteByOwner(long j) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.unmarkDeletedStatement.acquire();
        acquire.bindLong(1, j);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.unmarkDeletedStatement.release(acquire);
        }
    }

    /**
     * Wraps the superclass reverse so that all of its reads and writes for the two ids happen in
     * one transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void reverse(String str, String str2, long j) {
        this.database.beginTransaction();
        try {
            super.reverse(str, str2, j);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass updateReverses for owner j in one transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void updateReverses(long j) {
        this.database.beginTransaction();
        try {
            super.updateReverses(j);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass replaceTrips. Its writes for the two strings and the list commit
     * together or not at all.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void replaceTrips(String str, String str2, List list, long j) {
        this.database.beginTransaction();
        try {
            super.replaceTrips(str, str2, list, j);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass syncFavorites. If any step fails, every change it made across the three
     * lists is rolled back.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void syncFavorites(List list, List list2, List list3, long j) {
        this.database.beginTransaction();
        try {
            super.syncFavorites(list, list2, list3, j);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets has_reverse for one live id visible to owner j and stamps the sync time with j2.
     * Argument order differs from bind order: j2 goes to index 2 and j to index 4.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void setReverseFlag(String str, boolean z, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateHasReverseStatement.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, j2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        // The owner is bound last because its placeholder is the last one in the statement text.
        acquire.bindLong(4, j);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateHasReverseStatement.release(acquire);
        }
    }

    /**
     * The same flag update as setReverseFlag, applied to a list of ids in one statement and one
     * transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void updateReverseFlags(List list, boolean z, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE favorite SET has_reverse = ");
        newStringBuilder.append("?");
        newStringBuilder.append(", updated_at_for_sync = ");
        newStringBuilder.append("?");
        newStringBuilder.append("  WHERE favorite_id IN (");
        int size = list.size();
        // An empty list gives IN (), so the statement matches nothing. It still compiles and runs.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ");
        newStringBuilder.append("?");
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        // Flag at 1, sync time at 2, ids from 3. For two ids these are indexes 3 and 4, and the
        // owner goes to size + 3 = 5.
        compileStatement.bindLong(1, z ? 1 : 0);
        compileStatement.bindLong(2, j2);
        int i = 3;
        for (String str : (List<String>) list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        compileStatement.bindLong(size + 3, j);
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes a new item_order for one live id, stamps updated_at_for_sync with j2, and limits the
     * change to rows owner j can see.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void updateOrderOf(String str, int i, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateOrderStatement.acquire();
        // The int order is widened to long for binding. Values outside the int range cannot reach
        // here.
        acquire.bindLong(1, (long) i);
        acquire.bindLong(2, j2);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        acquire.bindLong(4, j);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateOrderStatement.release(acquire);
        }
    }

    /**
     * Runs updateOwnerStatement. It binds j as the new owner_uid and j2 as the sync time, so every
     * row still owned by 0 becomes owner j's.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void deleteStale(long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateOwnerStatement.acquire();
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateOwnerStatement.release(acquire);
        }
    }

    /**
     * Wraps the superclass updateStations in one transaction, so its changes to the favorite and
     * the two strings apply atomically.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void updateStations(Favorite favorite, String str, String str2) {
        this.database.beginTransaction();
        try {
            super.updateStations(favorite, str, str2);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets status to i and last_update to j on live rows whose id equals str or str2, for owner
     * j2. This touches last_update, not updated_at_for_sync.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void saveWithStatus(String str, String str2, int i, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateStatusStatement.acquire();
        acquire.bindLong(1, (long) i);
        acquire.bindLong(2, j);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        if (str2 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str2);
        }
        acquire.bindLong(5, j2);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusStatement.release(acquire);
        }
    }

    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    void saveAllWithStatus(String[] strArr, String[] strArr2, int i, long j, long j2) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE favorite SET status = ");
        newStringBuilder.append("?");
        newStringBuilder.append(", last_update = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE (favorite_id IN (");
        int length = strArr.length;
        StringUtil.appendPlaceholders(newStringBuilder, length);
        newStringBuilder.append(") OR favorite_id IN (");
        int length2 = strArr2.length;
        StringUtil.appendPlaceholders(newStringBuilder, length2);
        newStringBuilder.append(")) AND is_archived = 0 AND ( owner_uid = 0 OR owner_uid = ");
        newStringBuilder.append("?");
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        // Status goes to 1 and last_update to 2. The first array starts at 3. With two ids in the
        // first array and three in the second, they fill 3–4 and 5–7, and the owner fills 8.
        compileStatement.bindLong(1, (long) i);
        compileStatement.bindLong(2, j);
        int i2 = 3;
        for (String str : strArr) {
            if (str == null) {
                compileStatement.bindNull(i2);
            } else {
                compileStatement.bindString(i2, str);
            }
            i2++;
        }
        // i3 is the first index of the second array's placeholders. It doubles as the base for the
        // owner index below, so it must not be advanced by the loop.
        int i3 = length + 3;
        int i4 = i3;
        for (String str2 : strArr2) {
            if (str2 == null) {
                compileStatement.bindNull(i4);
            } else {
                compileStatement.bindString(i4, str2);
            }
            i4++;
        }
        // i3 + length2 is the slot after the last id of the second array, which is where the owner
        // placeholder sits.
        compileStatement.bindLong(i3 + length2, j2);
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the item_order of one live id for the owner. It is null when no row matches or the
     * stored order is NULL.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    Integer findOrder(String str, long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT item_order FROM favorite WHERE favorite_id = ? AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?) LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.database.assertNotSuspendingTransaction();
        Integer num = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // moveToFirst is false when nothing matched. The isNull check keeps a NULL column from
            // being read as 0.
            if (query.moveToFirst() && !query.isNull(0)) {
                num = Integer.valueOf(query.getInt(0));
            }
            return num;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * EXISTS yields exactly one row holding 0 or 1. This returns 1 only when the id is present,
     * not marked deleted, not archived, and visible to the owner.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    int countReverseOf(String str, long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM favorite WHERE favorite_id = ? AND deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?))", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The reactive form of countReverseOf. It emits 0 or 1 now and again after each change Room
     * reports on the favorite table.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    Flowable observeReverseCount(String str, long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM favorite WHERE favorite_id = ? AND deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?))", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        // The false argument runs each query outside a transaction. The table name array tells the
        // invalidation tracker which changes trigger a fresh query.
        return RxRoom.createFlowable(this.database, false, new String[]{"favorite"}, new Callable<Integer>() {

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                // The query is built and bound once, outside the callable. Every re-run reuses the
                // same bound arguments, so the id and owner are fixed for the stream's lifetime.
                Cursor query = DBUtil.query(FavoriteDao_Impl.this.database, acquire, false, null);
                try {
                    Integer num = null;
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    return num;
                } finally {
                    query.close();
                }
            }

            // The pooled query is handed back only when the callable is garbage-collected. It
            // stays reserved for as long as the stream holds the callable.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * A LiveData that tells whether the owner has any favorite that is neither marked deleted nor
     * archived. It yields 1 or 0.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    LiveData observeByOwner(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM favorite WHERE deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?))", 1);
        acquire.bindLong(1, j);
        // Room recomputes this value on a background executor when the favorite table changes
        // while the LiveData has active observers.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"favorite"}, false, new Callable<Integer>() {

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Cursor query = DBUtil.query(FavoriteDao_Impl.this.database, acquire, false, null);
                try {
                    Integer num = null;
                    if (query.moveToFirst() && !query.isNull(0)) {
                        num = Integer.valueOf(query.getInt(0));
                    }
                    return num;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Runs deleteArchivedStatement, physically removing every archived row owner j can see,
     * including the shared rows with owner_uid 0.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void deleteOutdated(long j) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteArchivedStatement.acquire();
        acquire.bindLong(1, j);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteArchivedStatement.release(acquire);
        }
    }

    /**
     * Deletes the rows whose ids are in the list and visible to owner j, with no archive or
     * deleted-mark filter. An empty list produces IN () and deletes nothing.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public void deleteNotIn(List list, long j) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM favorite WHERE favorite_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND (owner_uid = 0 OR owner_uid = ");
        newStringBuilder.append("?");
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        int i = 1;
        for (String str : (List<String>) list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // The ids fill 1 to size, so the owner sits at size + 1. For three ids that is index 4.
        compileStatement.bindLong(size + 1, j);
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row the owner can see, including those marked deleted or archived, in the
     * order SQLite yields them.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getAllByOwner(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE owner_uid = 0 OR owner_uid = ?", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are looked up by name once per cursor. getColumnIndexOrThrow throws
            // if a column is missing, which catches schema drift early.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            // The list is sized from the cursor's row count so it does not need to grow while rows
            // are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                long j2 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                // The constructor takes the first nine columns. last_update and
                // updated_at_for_sync are applied afterwards with setters, so a change to the
                // constructor does not touch them.
                Favorite favorite = new Favorite(string, string2, string3, i, z, z2, i2, j2, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the superclass lookup inside a transaction. Any reads it combines see one consistent
     * snapshot, and the result is returned after commit.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public Favorite getFavorite(String str, long j) {
        this.database.beginTransaction();
        try {
            Favorite favorite = super.getFavorite(str, j);
            this.database.setTransactionSuccessful();
            return favorite;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reads at most the first matching live row for the owner and maps it. It returns null when no
     * row matches.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    Favorite findById(String str, long j) {
        Favorite favorite;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE favorite_id = ? AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                long j2 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                favorite = new Favorite(string, string2, string3, i, z, z2, i2, j2, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
            } else {
                favorite = null;
            }
            return favorite;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Wraps the superclass getAllFavorites in a transaction, so its one or more queries read a
     * consistent state.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getAllFavorites(long j) {
        this.database.beginTransaction();
        try {
            List allFavorites = super.getAllFavorites(j);
            this.database.setTransactionSuccessful();
            return allFavorites;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Despite taking ids, this selects rows whose arrival or departure station is in the list.
     * There is no owner, deleted or archive filter.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getFavoritesByIds(List list) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM favorite WHERE arrival_station_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") OR departure_station_id IN (");
        int size2 = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size2);
        newStringBuilder.append(")");
        // The list is bound twice, once per IN clause, so the query needs twice its size in
        // arguments. Two ids give four parameters.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size2 + size);
        int i = 1;
        for (String str : (List<String>) list) {
            if (str == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str);
            }
            i++;
        }
        // The second binding pass starts after the first block. For two ids it fills indexes 3 and
        // 4 with the same values that went to 1 and 2.
        int i2 = size + 1;
        for (String str2 : (List<String>) list) {
            if (str2 == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, str2);
            }
            i2++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i3 = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i4 = query.getInt(columnIndexOrThrow7);
                long j = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                Favorite favorite = new Favorite(string, string2, string3, i3, z, z2, i4, j, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts favorite ids among the owner's rows that are neither marked deleted nor archived.
     * Because the query is an aggregate, it returns 0 when none match.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public int getCountByOwner(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(favorite_id) FROM favorite WHERE deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns up to i visible, unmarked, live rows. Without ORDER BY, which rows fill the limit is
     * left to SQLite, and a negative limit is treated as no limit.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    List getPage(int i, long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE deleted_mark = 0  AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?) LIMIT ?", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, (long) i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i2 = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i3 = query.getInt(columnIndexOrThrow7);
                long j2 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                Favorite favorite = new Favorite(string, string2, string3, i2, z, z2, i3, j2, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the owner's visible, unmarked, live rows sorted by item_order. This is the same
     * filter that countReverse-style checks and observeByOwnerFlow use.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    List getByOwner(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?) ORDER BY item_order", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                long j2 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                Favorite favorite = new Favorite(string, string2, string3, i, z, z2, i2, j2, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The reactive form of getByOwner. It emits the owner's ordered list again each time Room
     * reports a change to the favorite table.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    Flowable observeByOwnerFlow(long j) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE deleted_mark = 0 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?) ORDER BY item_order", 1);
        acquire.bindLong(1, j);
        return RxRoom.createFlowable(this.database, false, new String[]{"favorite"}, new Callable<List<FavoriteDao.FullFavorite>>() {

            @Override // java.util.concurrent.Callable
            public List<FavoriteDao.FullFavorite> call() throws Exception {
                Cursor query = DBUtil.query(FavoriteDao_Impl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        int i = query.getInt(columnIndexOrThrow4);
                        boolean z = query.getInt(columnIndexOrThrow5) != 0;
                        boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                        int i2 = query.getInt(columnIndexOrThrow7);
                        long j = query.getLong(columnIndexOrThrow8);
                        boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                        Favorite favorite = new Favorite(string, string2, string3, i, z, z2, i2, j, z3);
                        favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                        favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                        // Each mapped row is wrapped in a FavoriteDao.FullFavorite, so subscribers
                        // get that type rather than bare Favorite objects.
                        arrayList.add(new FullFavorite(favorite));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The bound query is released only when this callable is finalized. It stays tied up
            // as long as the Flowable keeps the callable reachable.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Selects live rows for owner j2 whose status is at most 2 or whose last_update is not after
     * j. Either condition alone is enough.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    List getRecentSince(long j, long j2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE (status <= 2 OR last_update <= ?) AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                long j3 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                Favorite favorite = new Favorite(string, string2, string3, i, z, z2, i2, j3, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Wraps the superclass getRecentFavorites in a transaction and returns its list once the
     * transaction commits.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getRecentFavorites(long j) {
        this.database.beginTransaction();
        try {
            List favorites = super.getRecentFavorites(j);
            this.database.setTransactionSuccessful();
            return favorites;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass getFullPage, whose size and owner arguments are passed through
     * unchanged, in one transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getFullPage(int i, long j) {
        this.database.beginTransaction();
        try {
            List favorites = super.getFullPage(i, j);
            this.database.setTransactionSuccessful();
            return favorites;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the superclass getFullFavorites for owner j in one transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getFullFavorites(long j) {
        this.database.beginTransaction();
        try {
            List favorites = super.getFullFavorites(j);
            this.database.setTransactionSuccessful();
            return favorites;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns only rows with deleted_mark = 1 that are live and visible to the owner. These are
     * the rows that deleteByOwner would clear.
     */
    @Override // ru.yandex.rasp.data.Dao.FavoriteDao
    public List getOwnerFavorites(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE deleted_mark = 1 AND is_archived = 0 AND (owner_uid = 0 OR owner_uid = ?)", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "favorite_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "has_reverse");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "deleted_mark");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item_order");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "owner_uid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "is_archived");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_update");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "updated_at_for_sync");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                boolean z = query.getInt(columnIndexOrThrow5) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                long j2 = query.getLong(columnIndexOrThrow8);
                boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                Favorite favorite = new Favorite(string, string2, string3, i, z, z2, i2, j2, z3);
                favorite.setLastUpdate(query.getLong(columnIndexOrThrow10));
                favorite.setUpdatedAtForSync(query.getLong(columnIndexOrThrow11));
                arrayList.add(favorite);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}

/*
 * Stores and reads trip_thread rows in a Room database. A cached insert adapter binds each
 * TripThread field to one of fifteen placeholders, and two lookups map a single row back into a
 * TripThread. Facilities are written as a blob and tariff ids as JSON text through Converters, and
 * both lookups decode them the same way. insert and findWithStations pass this instance to default
 * bodies on TripThreadDao, while insertGetId wraps one insert in a transaction. Blocking queries
 * must run outside a suspending transaction, and each pooled query is released once its cursor
 * closes.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.model.TripThread;

/**
 * Holds the database, one insert adapter and two shared delete statements. All of them are built
 * once in the constructor and reused on every call.
 */
public final class TripThreadDao_Impl implements TripThreadDao {
    private final RoomDatabase db;
    /**
     * Reused for every insert. Its INSERT statement is compiled once, and a new TripThread is
     * bound into it on each call.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared statement that deletes rows whose timestamp is at or below the bound value. For a
     * bound of 1000, rows stamped 999 and 1000 are removed and 1001 stays.
     */
    private final SharedSQLiteStatement deleteOlderThanStatement;
    /**
     * Shared statement that empties the trip_thread table with no condition.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * The anonymous classes only supply SQL text and binding logic. Compiling and reusing the
     * statements is left to their Room base classes.
     */
    public TripThreadDao_Impl(RoomDatabase _db) {
        this.db = _db;
        // bind is called once per inserted entity, on the statement already built from
        // createQuery.
        insertionAdapter = new EntityInsertionAdapter<TripThread>(_db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder indexes used in bind below.
                // nullif(?, 0) turns an id of 0 into NULL, so 0 is never written as the id value.
                // OR REPLACE makes an insert that hits a uniqueness conflict replace the old row
                // instead of failing.
                return "INSERT OR REPLACE INTO `trip_thread` (`id`,`days`,`except`,`isCombined`,`number`,`startTime`,`startTimeMsk`,`stops`,`title`,`type`,`uid`,`canonical_uid`,`timestamp`,`facilities`,`tariffs_ids`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TripThread value) {
                // Indexes are 1-based and must match the column list above: 1 is id, 2 is days,
                // and so on up to 15 for tariffs_ids.
                stmt.bindLong(1, value.getId());
                // Each nullable String column gets bindNull for a null value, because bindString
                // rejects null. The same pattern repeats for every text column below.
                if (value.getDays() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDays());
                }
                if (value.getExcept() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExcept());
                }
                // The boolean is stored as an integer, true as 1 and false as 0.
                stmt.bindLong(4, (long) (value.isCombined() ? 1 : 0));
                if (value.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNumber());
                }
                if (value.getStartTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStartTime());
                }
                if (value.getStartTimeMsk() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStartTimeMsk());
                }
                if (value.getStops() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStops());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                if (value.getType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getType());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUid());
                }
                if (value.getCanonicalUid() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCanonicalUid());
                }
                // The timestamp is a primitive long, so it is always bound and is never NULL. It
                // is the column compared by the older-than delete statement.
                stmt.bindLong(13, value.getTimestamp());
                // Facilities are stored as a blob produced by Converters. If the converter returns
                // null, the column is set to NULL.
                byte[] data = Converters.serializeArrayList(value.getFacilities());
                if (data == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindBlob(14, data);
                }
                // Tariff ids are written as JSON text and read back in both lookups with the
                // matching longListFromJson.
                String _tmp = Converters.longListToJson(value.getTariffIds());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp);
                }
            }
        };
        deleteOlderThanStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_thread WHERE timestamp <= ?";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM trip_thread";
            }
        };
    }

    @Override
    public void insert(TripThread threadInfo) {
        // Delegates to the default body declared on TripThreadDao, passing this instance so that
        // body can use this DAO's methods.
        TripThreadDao.DefaultImpls.insert(this, threadInfo);
    }

    /**
     * Returns the first row whose uid and startTime both equal the arguments, or null if none
     * matches. A null argument is bound as NULL, and since uid = NULL is never true in SQL, such a
     * call always returns null. Rows with no start time are reached through
     * findByUidWithoutStartTime instead.
     */
    @Override
    public TripThread findByUidAndStartTime(String uid, String startTime) {
        final String _sql = "SELECT * FROM trip_thread WHERE uid = ? AND startTime = ?";
        // Takes a pooled query sized for two arguments. It goes back to the pool in the finally
        // block, so it must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        if (startTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startTime);
        }
        // Room rejects this blocking read if the calling thread is inside a suspending (coroutine)
        // transaction.
        this.db.assertNotSuspendingTransaction();
        // false means the cursor is used as returned rather than copied first. null means the
        // query has no cancellation signal.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up by name before any row is read, so a missing column
            // throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            final int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "isCombined");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfStartTimeMsk = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMsk");
            final int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
            final int _cursorIndexOfTariffIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs_ids");
            TripThread _result;
            // Only the first matching row is read. Any further rows with the same uid and start
            // time are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDays;
                if (_cursor.isNull(_cursorIndexOfDays)) {
                    _tmpDays = null;
                } else {
                    _tmpDays = _cursor.getString(_cursorIndexOfDays);
                }
                final String _tmpExcept;
                if (_cursor.isNull(_cursorIndexOfExcept)) {
                    _tmpExcept = null;
                } else {
                    _tmpExcept = _cursor.getString(_cursorIndexOfExcept);
                }
                final boolean _tmpIsCombined;
                // Any non-zero integer counts as true, so a stored 2 also reads as combined.
                _tmpIsCombined = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpStartTimeMsk;
                if (_cursor.isNull(_cursorIndexOfStartTimeMsk)) {
                    _tmpStartTimeMsk = null;
                } else {
                    _tmpStartTimeMsk = _cursor.getString(_cursorIndexOfStartTimeMsk);
                }
                final String _tmpStops;
                if (_cursor.isNull(_cursorIndexOfStops)) {
                    _tmpStops = null;
                } else {
                    _tmpStops = _cursor.getString(_cursorIndexOfStops);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpCanonicalUid;
                if (_cursor.isNull(_cursorIndexOfCanonicalUid)) {
                    _tmpCanonicalUid = null;
                } else {
                    _tmpCanonicalUid = _cursor.getString(_cursorIndexOfCanonicalUid);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final ArrayList _tmpFacilities;
                final byte[] _tmp;
                // A NULL facilities column is still passed to the converter, as a null array, so
                // the converter decides the list value in that case.
                if (_cursor.isNull(_cursorIndexOfFacilities)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfFacilities);
                }
                _tmpFacilities = Converters.deserializeArrayList(_tmp);
                // The constructor takes timestamp before canonicalUid, the reverse of their column
                // order. Any change to its parameters must be mirrored here and at the same call
                // in findByUidWithoutStartTime.
                _result = new TripThread(_tmpId, _tmpDays, _tmpExcept, _tmpIsCombined, _tmpNumber, _tmpStartTime, _tmpStartTimeMsk, _tmpStops, _tmpTitle, _tmpType, _tmpUid, _tmpTimestamp, _tmpCanonicalUid, _tmpFacilities);
                final List _tmpTariffIds;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTariffIds)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTariffIds);
                }
                // As with facilities, a NULL tariffs_ids column reaches the converter as null
                // rather than being skipped.
                _tmpTariffIds = Converters.longListFromJson(_tmp_1);
                // Tariff ids are set after construction because the constructor has no parameter
                // for them.
                _result.setTariffIds(_tmpTariffIds);
            } else {
                // No row matched, so the method returns null instead of throwing.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen on every path, including
            // when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as findByUidAndStartTime, but it matches rows whose startTime is NULL, a case
     * the equality test there can never hit. A null uid still matches nothing.
     */
    @Override
    public TripThread findByUidWithoutStartTime(String uid) {
        final String _sql = "SELECT * FROM trip_thread WHERE uid = ? AND startTime IS NULL";
        // Only one placeholder is needed, because the start time condition is written as IS NULL
        // in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            final int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "isCombined");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfStartTimeMsk = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMsk");
            final int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
            final int _cursorIndexOfTariffIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs_ids");
            TripThread _result;
            // As in the other lookup, only the first row is mapped. The field-by-field reads below
            // must stay in step with that method whenever columns change.
            if (_cursor.moveToFirst()) {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDays;
                if (_cursor.isNull(_cursorIndexOfDays)) {
                    _tmpDays = null;
                } else {
                    _tmpDays = _cursor.getString(_cursorIndexOfDays);
                }
                final String _tmpExcept;
                if (_cursor.isNull(_cursorIndexOfExcept)) {
                    _tmpExcept = null;
                } else {
                    _tmpExcept = _cursor.getString(_cursorIndexOfExcept);
                }
                final boolean _tmpIsCombined;
                _tmpIsCombined = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpStartTimeMsk;
                if (_cursor.isNull(_cursorIndexOfStartTimeMsk)) {
                    _tmpStartTimeMsk = null;
                } else {
                    _tmpStartTimeMsk = _cursor.getString(_cursorIndexOfStartTimeMsk);
                }
                final String _tmpStops;
                if (_cursor.isNull(_cursorIndexOfStops)) {
                    _tmpStops = null;
                } else {
                    _tmpStops = _cursor.getString(_cursorIndexOfStops);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpCanonicalUid;
                if (_cursor.isNull(_cursorIndexOfCanonicalUid)) {
                    _tmpCanonicalUid = null;
                } else {
                    _tmpCanonicalUid = _cursor.getString(_cursorIndexOfCanonicalUid);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final ArrayList _tmpFacilities;
                final byte[] _tmp;
                if (_cursor.isNull(_cursorIndexOfFacilities)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfFacilities);
                }
                _tmpFacilities = Converters.deserializeArrayList(_tmp);
                _result = new TripThread(_tmpId, _tmpDays, _tmpExcept, _tmpIsCombined, _tmpNumber, _tmpStartTime, _tmpStartTimeMsk, _tmpStops, _tmpTitle, _tmpType, _tmpUid, _tmpTimestamp, _tmpCanonicalUid, _tmpFacilities);
                final List _tmpTariffIds;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTariffIds)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTariffIds);
                }
                _tmpTariffIds = Converters.longListFromJson(_tmp_1);
                _result.setTariffIds(_tmpTariffIds);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Delegates to the default body on TripThreadDao, handing over this instance along with the
     * station and tariff DAOs it receives.
     */
    @Override
    public TripThread findWithStations(String uid, String startTime, RtStationDao rtStationDao, TariffInfoDao tariffInfoDao) {
        return TripThreadDao.DefaultImpls.findWithStations(this, uid, startTime, rtStationDao, tariffInfoDao);
    }

    /**
     * Inserts or replaces one row and returns the row id SQLite reports for it.
     */
    @Override
    public long insertGetId(final TripThread threadInfo) {
        this.db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If the caller is already inside an outer
        // transaction, this one nests into it.
        this.db.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(threadInfo);
            // If insertAndReturnId throws, this line is skipped, and endTransaction rolls the
            // insert back.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}

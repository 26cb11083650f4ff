/*
 * Stores and reads StationThread rows in the thread table through Room. insertThreads writes a
 * batch in one transaction through an insertion adapter that flattens each thread into 36 bound
 * parameters, including a converted subtype blob and two embedded TrainState groups of five
 * columns each. Three read methods each select by station_id plus either a missing date, an exact
 * date or a date falling inside the row's day_start_utc to day_end_utc span, and rebuild threads
 * column by column in id order. Two delete methods reuse shared precompiled statements inside
 * their own transactions. The database handle, adapter and statements are built once in the
 * constructor and shared by every call.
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
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.TrainState;

/**
 * Concrete Room implementation of StationThreadDao; every public and package-private method here
 * runs synchronously on the calling thread and blocks until SQLite is done.
 */
public final class StationThreadDao_Impl extends StationThreadDao {
    /**
     * The one database every query, statement and transaction in this class goes through; the
     * adapter and shared statements are bound to it as well.
     */
    private final RoomDatabase database;
    /**
     * Built once and reused by insertThreads, so the INSERT text is prepared by Room rather than
     * on each call.
     */
    private final EntityInsertionAdapter __insertionAdapterOf_StationThread;
    /**
     * Backs deleteByStationId; despite the field name pairing, the statement it holds filters on
     * the timestamp column, not on station_id.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTimestamp;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Backs deleteByCode and removes only the rows of one station whose date column is NULL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUndated;
    /**
     * Only wires up the adapter and the shared statements; each supplies its SQL through a
     * createQuery override, and no SQL is run here.
     */
    public StationThreadDao_Impl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOf_StationThread = new EntityInsertionAdapter<StationThread>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that hits an existing key or unique constraint replace
                // the old row instead of failing the batch; nullif(?, 0) turns an id of 0 into
                // NULL before it reaches the id column, while any other id is written as given.
                return "INSERT OR REPLACE INTO `thread` (`id`,`day_start_utc`,`day_end_utc`,`arrival`,`arrival_utc`,`arrival_platform`,`direction`,`is_combined`,`title`,`number`,`stops`,`except`,`days`,`type`,`subtype`,`express_type`,`departure`,`departure_utc`,`departurePlatform`,`terminal`,`uid`,`station_id`,`date`,`trip_start_time`,`canonical_uid`,`timestamp`,`arrival_state_key`,`arrival_state_type`,`arrival_state_fact_time`,`arrival_state_minutes_from`,`arrival_state_minutes_to`,`departure_state_key`,`departure_state_type`,`departure_state_fact_time`,`departure_state_minutes_from`,`departure_state_minutes_to`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StationThread value) {
                // Parameter positions must match the column order in createQuery exactly: shifting
                // one index would write every later value into the wrong column without any error
                // from SQLite.
                stmt.bindLong(1, value.getId());
                // Each nullable string gets its own bindNull branch instead of passing null to
                // bindString, so an absent field is stored as SQL NULL and read back as null by
                // the query methods.
                if (value.getDayStartUtc() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDayStartUtc());
                }
                if (value.getDayEndUtc() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDayEndUtc());
                }
                if (value.getArrival() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArrival());
                }
                if (value.getArrivalUtc() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getArrivalUtc());
                }
                if (value.getArrivalPlatform() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArrivalPlatform());
                }
                if (value.getDirection() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDirection());
                }
                // Booleans are stored as 1 or 0; the read side treats any nonzero value as true,
                // so a stored 2 would still come back as combined.
                stmt.bindLong(8, (long) (value.isCombined() ? 1 : 0));
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getNumber());
                }
                if (value.getStops() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStops());
                }
                if (value.getExcept() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExcept());
                }
                if (value.getDays() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDays());
                }
                if (value.getType() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getType());
                }
                // The subtype is serialized to bytes by Converters and stored as a BLOB; a null
                // byte array from the converter is written as NULL rather than as an empty blob.
                byte[] _tmp = Converters.subtypeToBytes(value.getSubtype());
                if (_tmp == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindBlob(15, _tmp);
                }
                if (value.getExpressType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getExpressType());
                }
                if (value.getDeparture() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getDeparture());
                }
                if (value.getDepartureUtc() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDepartureUtc());
                }
                if (value.getDeparturePlatform() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDeparturePlatform());
                }
                if (value.getTerminal() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getTerminal());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getUid());
                }
                // stationId and timestamp are primitives, so they are always bound as numbers and
                // never NULL; these are the columns the queries and deletes filter on.
                stmt.bindLong(22, value.getStationId());
                if (value.getDate() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getDate());
                }
                if (value.getTripStartTime() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getTripStartTime());
                }
                if (value.getCanonicalUid() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCanonicalUid());
                }
                // This timestamp is what deleteByStationId compares against, so the value set here
                // decides when a row becomes eligible for removal.
                stmt.bindLong(26, value.getTimestamp());
                // The arrival TrainState is flattened into columns 27 to 31 in the order key,
                // type, fact time, minutes from, minutes to; the read methods rebuild it from the
                // same five columns.
                TrainState _tmpArrivalState = value.getArrivalState();
                if (_tmpArrivalState != null) {
                    if (_tmpArrivalState.getKey() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpArrivalState.getKey());
                    }
                    if (_tmpArrivalState.getType() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpArrivalState.getType());
                    }
                    if (_tmpArrivalState.getFactTime() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpArrivalState.getFactTime());
                    }
                    if (_tmpArrivalState.getMinutesFrom() == null) {
                        stmt.bindNull(30);
                    } else {
                        // The boxed minute counts are unboxed to int and widened to long for
                        // binding; a null Integer takes the bindNull branch so it is not confused
                        // with 0 minutes.
                        stmt.bindLong(30, _tmpArrivalState.getMinutesFrom().intValue());
                    }
                    if (_tmpArrivalState.getMinutesTo() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindLong(31, _tmpArrivalState.getMinutesTo().intValue());
                    }
                } else {
                    // A missing state writes five NULLs; on read, a row with all five NULL gives
                    // back a null state, so a TrainState whose five fields are all null also comes
                    // back as null rather than as an empty object.
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
                // The departure TrainState uses the same five-field layout, shifted to columns 32
                // to 36.
                TrainState _tmpDepartureState = value.getDepartureState();
                if (_tmpDepartureState != null) {
                    if (_tmpDepartureState.getKey() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, _tmpDepartureState.getKey());
                    }
                    if (_tmpDepartureState.getType() == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpDepartureState.getType());
                    }
                    if (_tmpDepartureState.getFactTime() == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpDepartureState.getFactTime());
                    }
                    if (_tmpDepartureState.getMinutesFrom() == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindLong(35, _tmpDepartureState.getMinutesFrom().intValue());
                    }
                    if (_tmpDepartureState.getMinutesTo() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindLong(36, _tmpDepartureState.getMinutesTo().intValue());
                    }
                } else {
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
            }
        };
        // The comparison is inclusive: with a cutoff of 100, rows stamped 99 and 100 are deleted
        // and a row stamped 101 stays.
        this.__preparedStmtOfDeleteByTimestamp = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread WHERE timestamp <= ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread";
            }
        };
        this.__preparedStmtOfDeleteUndated = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows of the given station that carry a date are left alone; only those whose
                // date is NULL are removed.
                return "DELETE FROM thread WHERE station_id = ? AND date IS NULL";
            }
        };
    }

    /**
     * Returns an empty list because this class calls Converters through static methods and needs
     * no converter instance supplied by Room.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertThreads(List threads) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // active, instead of deadlocking on the connection.
        this.database.assertNotSuspendingTransaction();
        // One transaction around the whole batch: if any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row inserted before it, so the table never
        // holds half a batch.
        this.database.beginTransaction();
        try {
            // Binds and executes each element through the adapter's bind method in list order; an
            // empty list commits a transaction that changes nothing.
            this.__insertionAdapterOf_StationThread.insert(threads);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction is always closed and the
            // connection freed.
            this.database.endTransaction();
        }
    }

    @Override
    List<StationThread> findByNumber(String uid) {
        // Selects a station's undated rows ordered by id; the uid argument is bound to the
        // station_id placeholder, the only one of the query's arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM thread WHERE station_id = ? AND date IS NULL ORDER BY id", 1);
        // A null uid binds NULL, and station_id = NULL is never true in SQL, so the result is then
        // an empty list.
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the cursor and the pooled statement must
        // both be released in the finally block below.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop, and any column missing from the
            // result throws at once, so a schema mismatch fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
            int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
            int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
            int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_platform");
            int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_combined");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "express_type");
            int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
            int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
            int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
            int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
            int _cursorIndexOfType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            int _cursorIndexOfFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            int _cursorIndexOfMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            int _cursorIndexOfMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            int _cursorIndexOfKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
            int _cursorIndexOfType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            int _cursorIndexOfFactTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            int _cursorIndexOfMinutesFrom2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            int _cursorIndexOfMinutesTo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            // Pre-sized to the row count so adding rows never resizes the list.
            List<StationThread> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext reads every row, and an empty
            // result leaves the loop untouched and returns an empty list.
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                String dayStartUtc = _cursor.isNull(_cursorIndexOfDayStartUtc) ? null : _cursor.getString(_cursorIndexOfDayStartUtc);
                String dayEndUtc = _cursor.isNull(_cursorIndexOfDayEndUtc) ? null : _cursor.getString(_cursorIndexOfDayEndUtc);
                String arrival = _cursor.isNull(_cursorIndexOfArrival) ? null : _cursor.getString(_cursorIndexOfArrival);
                String arrivalUtc = _cursor.isNull(_cursorIndexOfArrivalUtc) ? null : _cursor.getString(_cursorIndexOfArrivalUtc);
                String arrivalPlatform = _cursor.isNull(_cursorIndexOfArrivalPlatform) ? null : _cursor.getString(_cursorIndexOfArrivalPlatform);
                String direction = _cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getString(_cursorIndexOfDirection);
                // Any nonzero value reads as true, mirroring the 1 or 0 written by the insertion
                // adapter.
                boolean isCombined = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                String stops = _cursor.isNull(_cursorIndexOfStops) ? null : _cursor.getString(_cursorIndexOfStops);
                String except = _cursor.isNull(_cursorIndexOfExcept) ? null : _cursor.getString(_cursorIndexOfExcept);
                String days = _cursor.isNull(_cursorIndexOfDays) ? null : _cursor.getString(_cursorIndexOfDays);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                // A NULL subtype column hands null to subtypeFromBytes; whatever that converter
                // returns becomes the thread's subtype.
                Subtype subtype = Converters.subtypeFromBytes(_cursor.isNull(_cursorIndexOfSubtype) ? null : _cursor.getBlob(_cursorIndexOfSubtype));
                String expressType = _cursor.isNull(_cursorIndexOfExpressType) ? null : _cursor.getString(_cursorIndexOfExpressType);
                String departure = _cursor.isNull(_cursorIndexOfDeparture) ? null : _cursor.getString(_cursorIndexOfDeparture);
                String departureUtc = _cursor.isNull(_cursorIndexOfDepartureUtc) ? null : _cursor.getString(_cursorIndexOfDepartureUtc);
                String departurePlatform = _cursor.isNull(_cursorIndexOfDeparturePlatform) ? null : _cursor.getString(_cursorIndexOfDeparturePlatform);
                String terminal = _cursor.isNull(_cursorIndexOfTerminal) ? null : _cursor.getString(_cursorIndexOfTerminal);
                String uid2 = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
                long stationId = _cursor.getLong(_cursorIndexOfStationId);
                String date = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                String tripStartTime = _cursor.isNull(_cursorIndexOfTripStartTime) ? null : _cursor.getString(_cursorIndexOfTripStartTime);
                String canonicalUid = _cursor.isNull(_cursorIndexOfCanonicalUid) ? null : _cursor.getString(_cursorIndexOfCanonicalUid);
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // An embedded state is null only when all of its columns are null
                TrainState arrivalState;
                // For example, a row with only arrival_state_key set gives a TrainState holding
                // that key and four null fields.
                if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfType2) && _cursor.isNull(_cursorIndexOfFactTime) && _cursor.isNull(_cursorIndexOfMinutesFrom) && _cursor.isNull(_cursorIndexOfMinutesTo)) {
                    arrivalState = null;
                } else {
                    // Arguments follow the TrainState order key, type, fact time, minutes from,
                    // minutes to; minutes are boxed so a NULL column stays null instead of
                    // becoming 0.
                    arrivalState = new TrainState(_cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey), _cursor.isNull(_cursorIndexOfType2) ? null : _cursor.getString(_cursorIndexOfType2), _cursor.isNull(_cursorIndexOfFactTime) ? null : _cursor.getString(_cursorIndexOfFactTime), _cursor.isNull(_cursorIndexOfMinutesFrom) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom)), _cursor.isNull(_cursorIndexOfMinutesTo) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo)));
                }
                TrainState departureState;
                if (_cursor.isNull(_cursorIndexOfKey2) && _cursor.isNull(_cursorIndexOfType3) && _cursor.isNull(_cursorIndexOfFactTime2) && _cursor.isNull(_cursorIndexOfMinutesFrom2) && _cursor.isNull(_cursorIndexOfMinutesTo2)) {
                    departureState = null;
                } else {
                    departureState = new TrainState(_cursor.isNull(_cursorIndexOfKey2) ? null : _cursor.getString(_cursorIndexOfKey2), _cursor.isNull(_cursorIndexOfType3) ? null : _cursor.getString(_cursorIndexOfType3), _cursor.isNull(_cursorIndexOfFactTime2) ? null : _cursor.getString(_cursorIndexOfFactTime2), _cursor.isNull(_cursorIndexOfMinutesFrom2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom2)), _cursor.isNull(_cursorIndexOfMinutesTo2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo2)));
                }
                // Constructor arguments do not follow column order: arrivalState follows
                // arrivalPlatform, departureState follows departurePlatform, and timestamp
                // precedes canonicalUid, so edits must follow the StationThread constructor, not
                // the table.
                _result.add(new StationThread(id, dayStartUtc, dayEndUtc, arrival, arrivalUtc, arrivalPlatform, arrivalState, direction, isCombined, title, number, stops, except, days, type, subtype, expressType, departure, departureUtc, departurePlatform, departureState, terminal, uid2, stationId, date, tripStartTime, timestamp, canonicalUid));
            }
            // The list is fully built before returning, so callers never hold a live cursor.
            return _result;
        } finally {
            // Closing the cursor before releasing the statement returns the RoomSQLiteQuery to
            // Room's pool only once nothing reads through it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByStationId(long uid) {
        // The long argument is bound as the timestamp cutoff of DELETE FROM thread WHERE timestamp
        // <= ?, so every row at or below that value, from any station, is removed.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByTimestamp.acquire();
        _stmt.bindLong(1, uid);
        this.database.beginTransaction();
        try {
            // The count of deleted rows returned by executeUpdateDelete is discarded; deleting
            // nothing is not treated as an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement is handed back only after the transaction ends, so the next
            // caller can reuse it even when the delete threw.
            this.__preparedStmtOfDeleteByTimestamp.release(_stmt);
        }
    }

    @Override
    public void deleteByCode(String uid) {
        // Removes the undated rows of the station whose identifier is passed as uid, the same rows
        // findByNumber returns.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteUndated.acquire();
        // A null uid matches no station_id, so nothing is deleted and the transaction commits
        // empty.
        if (uid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uid);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteUndated.release(_stmt);
        }
    }

    @Override
    List<StationThread> findByNames(String uid, String date) {
        // Selects a station's rows for one exact date string, in id order; both arguments are
        // bound as strings.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM thread WHERE station_id = ? AND date = ? ORDER BY id", 2);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // A null date makes date = NULL, which is never true, so the result is empty; undated rows
        // are only reachable through findByNumber.
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        this.database.assertNotSuspendingTransaction();
        // Same cursor handling as findByNumber: query first, then close the cursor and release the
        // statement in finally.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
            int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
            int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
            int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_platform");
            int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_combined");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "express_type");
            int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
            int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
            int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
            int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
            int _cursorIndexOfType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            int _cursorIndexOfFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            int _cursorIndexOfMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            int _cursorIndexOfMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            int _cursorIndexOfKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
            int _cursorIndexOfType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            int _cursorIndexOfFactTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            int _cursorIndexOfMinutesFrom2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            int _cursorIndexOfMinutesTo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            // Sized from the cursor's row count so the list is allocated once.
            List<StationThread> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                String dayStartUtc = _cursor.isNull(_cursorIndexOfDayStartUtc) ? null : _cursor.getString(_cursorIndexOfDayStartUtc);
                String dayEndUtc = _cursor.isNull(_cursorIndexOfDayEndUtc) ? null : _cursor.getString(_cursorIndexOfDayEndUtc);
                String arrival = _cursor.isNull(_cursorIndexOfArrival) ? null : _cursor.getString(_cursorIndexOfArrival);
                String arrivalUtc = _cursor.isNull(_cursorIndexOfArrivalUtc) ? null : _cursor.getString(_cursorIndexOfArrivalUtc);
                String arrivalPlatform = _cursor.isNull(_cursorIndexOfArrivalPlatform) ? null : _cursor.getString(_cursorIndexOfArrivalPlatform);
                String direction = _cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getString(_cursorIndexOfDirection);
                // Nonzero means combined, matching the 1 or 0 written on insert.
                boolean z = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                String stops = _cursor.isNull(_cursorIndexOfStops) ? null : _cursor.getString(_cursorIndexOfStops);
                String except = _cursor.isNull(_cursorIndexOfExcept) ? null : _cursor.getString(_cursorIndexOfExcept);
                String days = _cursor.isNull(_cursorIndexOfDays) ? null : _cursor.getString(_cursorIndexOfDays);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                Subtype subtype = Converters.subtypeFromBytes(_cursor.isNull(_cursorIndexOfSubtype) ? null : _cursor.getBlob(_cursorIndexOfSubtype));
                String expressType = _cursor.isNull(_cursorIndexOfExpressType) ? null : _cursor.getString(_cursorIndexOfExpressType);
                String departure = _cursor.isNull(_cursorIndexOfDeparture) ? null : _cursor.getString(_cursorIndexOfDeparture);
                String departureUtc = _cursor.isNull(_cursorIndexOfDepartureUtc) ? null : _cursor.getString(_cursorIndexOfDepartureUtc);
                String departurePlatform = _cursor.isNull(_cursorIndexOfDeparturePlatform) ? null : _cursor.getString(_cursorIndexOfDeparturePlatform);
                String terminal = _cursor.isNull(_cursorIndexOfTerminal) ? null : _cursor.getString(_cursorIndexOfTerminal);
                String uid2 = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
                long stationId = _cursor.getLong(_cursorIndexOfStationId);
                String date2 = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                String tripStartTime = _cursor.isNull(_cursorIndexOfTripStartTime) ? null : _cursor.getString(_cursorIndexOfTripStartTime);
                String canonicalUid = _cursor.isNull(_cursorIndexOfCanonicalUid) ? null : _cursor.getString(_cursorIndexOfCanonicalUid);
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // An embedded state is null only when all of its columns are null
                TrainState arrivalState;
                // Arrival state comes back null only when all five arrival columns are NULL; any
                // single non-null column produces a TrainState.
                if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfType2) && _cursor.isNull(_cursorIndexOfFactTime) && _cursor.isNull(_cursorIndexOfMinutesFrom) && _cursor.isNull(_cursorIndexOfMinutesTo)) {
                    arrivalState = null;
                } else {
                    arrivalState = new TrainState(_cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey), _cursor.isNull(_cursorIndexOfType2) ? null : _cursor.getString(_cursorIndexOfType2), _cursor.isNull(_cursorIndexOfFactTime) ? null : _cursor.getString(_cursorIndexOfFactTime), _cursor.isNull(_cursorIndexOfMinutesFrom) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom)), _cursor.isNull(_cursorIndexOfMinutesTo) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo)));
                }
                TrainState departureState;
                if (_cursor.isNull(_cursorIndexOfKey2) && _cursor.isNull(_cursorIndexOfType3) && _cursor.isNull(_cursorIndexOfFactTime2) && _cursor.isNull(_cursorIndexOfMinutesFrom2) && _cursor.isNull(_cursorIndexOfMinutesTo2)) {
                    departureState = null;
                } else {
                    departureState = new TrainState(_cursor.isNull(_cursorIndexOfKey2) ? null : _cursor.getString(_cursorIndexOfKey2), _cursor.isNull(_cursorIndexOfType3) ? null : _cursor.getString(_cursorIndexOfType3), _cursor.isNull(_cursorIndexOfFactTime2) ? null : _cursor.getString(_cursorIndexOfFactTime2), _cursor.isNull(_cursorIndexOfMinutesFrom2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom2)), _cursor.isNull(_cursorIndexOfMinutesTo2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo2)));
                }
                // Same argument order as in findByNumber; date2 carries the row's stored date,
                // which here always equals the date argument.
                _result.add(new StationThread(id, dayStartUtc, dayEndUtc, arrival, arrivalUtc, arrivalPlatform, arrivalState, direction, z, title, number, stops, except, days, type, subtype, expressType, departure, departureUtc, departurePlatform, departureState, terminal, uid2, stationId, date2, tripStartTime, timestamp, canonicalUid));
            }
            // Returned only after every row has been copied out of the cursor.
            return _result;
        } finally {
            // Runs even when a column lookup throws, so neither the cursor nor the pooled query
            // leaks.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    List<StationThread> findByNamesWithCode(String uid, String date) {
        // BETWEEN includes both ends, so a date equal to day_start_utc or day_end_utc matches;
        // rows with either bound NULL never match, because comparisons with NULL are not true.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM thread WHERE station_id = ? AND ? BETWEEN day_start_utc AND day_end_utc ORDER BY id", 2);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // A null date never falls between two bounds, so the result is then empty.
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        this.database.assertNotSuspendingTransaction();
        // Same cursor lifecycle as the other reads; the rows are materialized before the cursor is
        // closed.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDayStartUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_start_utc");
            int _cursorIndexOfDayEndUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "day_end_utc");
            int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
            int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_platform");
            int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_combined");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "express_type");
            int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
            int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
            int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfTripStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_start_time");
            int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
            int _cursorIndexOfType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            int _cursorIndexOfFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            int _cursorIndexOfMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            int _cursorIndexOfMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            int _cursorIndexOfKey2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
            int _cursorIndexOfType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            int _cursorIndexOfFactTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            int _cursorIndexOfMinutesFrom2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            int _cursorIndexOfMinutesTo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            // Capacity comes from the row count, so no resizing happens while rows are added.
            List<StationThread> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long id = _cursor.getLong(_cursorIndexOfId);
                String dayStartUtc = _cursor.isNull(_cursorIndexOfDayStartUtc) ? null : _cursor.getString(_cursorIndexOfDayStartUtc);
                String dayEndUtc = _cursor.isNull(_cursorIndexOfDayEndUtc) ? null : _cursor.getString(_cursorIndexOfDayEndUtc);
                String arrival = _cursor.isNull(_cursorIndexOfArrival) ? null : _cursor.getString(_cursorIndexOfArrival);
                String arrivalUtc = _cursor.isNull(_cursorIndexOfArrivalUtc) ? null : _cursor.getString(_cursorIndexOfArrivalUtc);
                String arrivalPlatform = _cursor.isNull(_cursorIndexOfArrivalPlatform) ? null : _cursor.getString(_cursorIndexOfArrivalPlatform);
                String direction = _cursor.isNull(_cursorIndexOfDirection) ? null : _cursor.getString(_cursorIndexOfDirection);
                // Any nonzero stored value reads as combined.
                boolean z = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                String title = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
                String stops = _cursor.isNull(_cursorIndexOfStops) ? null : _cursor.getString(_cursorIndexOfStops);
                String except = _cursor.isNull(_cursorIndexOfExcept) ? null : _cursor.getString(_cursorIndexOfExcept);
                String days = _cursor.isNull(_cursorIndexOfDays) ? null : _cursor.getString(_cursorIndexOfDays);
                String type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                Subtype subtype = Converters.subtypeFromBytes(_cursor.isNull(_cursorIndexOfSubtype) ? null : _cursor.getBlob(_cursorIndexOfSubtype));
                String expressType = _cursor.isNull(_cursorIndexOfExpressType) ? null : _cursor.getString(_cursorIndexOfExpressType);
                String departure = _cursor.isNull(_cursorIndexOfDeparture) ? null : _cursor.getString(_cursorIndexOfDeparture);
                String departureUtc = _cursor.isNull(_cursorIndexOfDepartureUtc) ? null : _cursor.getString(_cursorIndexOfDepartureUtc);
                String departurePlatform = _cursor.isNull(_cursorIndexOfDeparturePlatform) ? null : _cursor.getString(_cursorIndexOfDeparturePlatform);
                String terminal = _cursor.isNull(_cursorIndexOfTerminal) ? null : _cursor.getString(_cursorIndexOfTerminal);
                String uid2 = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
                long stationId = _cursor.getLong(_cursorIndexOfStationId);
                String date2 = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                String tripStartTime = _cursor.isNull(_cursorIndexOfTripStartTime) ? null : _cursor.getString(_cursorIndexOfTripStartTime);
                String canonicalUid = _cursor.isNull(_cursorIndexOfCanonicalUid) ? null : _cursor.getString(_cursorIndexOfCanonicalUid);
                long timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // An embedded state is null only when all of its columns are null
                TrainState arrivalState;
                // All five arrival columns must be NULL for a null state; otherwise each column
                // fills its own TrainState field.
                if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfType2) && _cursor.isNull(_cursorIndexOfFactTime) && _cursor.isNull(_cursorIndexOfMinutesFrom) && _cursor.isNull(_cursorIndexOfMinutesTo)) {
                    arrivalState = null;
                } else {
                    arrivalState = new TrainState(_cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getString(_cursorIndexOfKey), _cursor.isNull(_cursorIndexOfType2) ? null : _cursor.getString(_cursorIndexOfType2), _cursor.isNull(_cursorIndexOfFactTime) ? null : _cursor.getString(_cursorIndexOfFactTime), _cursor.isNull(_cursorIndexOfMinutesFrom) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom)), _cursor.isNull(_cursorIndexOfMinutesTo) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo)));
                }
                TrainState departureState;
                // The departure group is checked independently of the arrival group, so a row can
                // come back with one state null and the other present.
                if (_cursor.isNull(_cursorIndexOfKey2) && _cursor.isNull(_cursorIndexOfType3) && _cursor.isNull(_cursorIndexOfFactTime2) && _cursor.isNull(_cursorIndexOfMinutesFrom2) && _cursor.isNull(_cursorIndexOfMinutesTo2)) {
                    departureState = null;
                } else {
                    departureState = new TrainState(_cursor.isNull(_cursorIndexOfKey2) ? null : _cursor.getString(_cursorIndexOfKey2), _cursor.isNull(_cursorIndexOfType3) ? null : _cursor.getString(_cursorIndexOfType3), _cursor.isNull(_cursorIndexOfFactTime2) ? null : _cursor.getString(_cursorIndexOfFactTime2), _cursor.isNull(_cursorIndexOfMinutesFrom2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom2)), _cursor.isNull(_cursorIndexOfMinutesTo2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo2)));
                }
                // Argument order again follows the StationThread constructor rather than the
                // table's column order.
                _result.add(new StationThread(id, dayStartUtc, dayEndUtc, arrival, arrivalUtc, arrivalPlatform, arrivalState, direction, z, title, number, stops, except, days, type, subtype, expressType, departure, departureUtc, departurePlatform, departureState, terminal, uid2, stationId, date2, tripStartTime, timestamp, canonicalUid));
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool on every exit path, including
            // exceptions.
            _cursor.close();
            _statement.release();
        }
    }
}

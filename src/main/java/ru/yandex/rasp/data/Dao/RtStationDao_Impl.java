/*
 * Stores and loads per-trip station rows of the rtstation table through Room. The constructor
 * builds two reusable pieces. One is an insertion adapter that flattens each RtStation, with its
 * optional nested State and two StateInfo parts, into 21 columns. The other is a shared delete
 * statement keyed by trip_id. insertStations and deleteBefore each run their write in a
 * transaction, and replaceStations wraps the inherited logic in one more transaction so its writes
 * commit together. getStations reads one trip's rows back in id order and rebuilds the nested
 * objects, turning all-NULL column groups back into null objects.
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

import ru.yandex.rasp.data.model.RtStation;

public final class RtStationDao_Impl extends RtStationDao {
    /**
     * Database that every statement here runs against; each write begins and ends a transaction on
     * it.
     */
    private final RoomDatabase database;
    /**
     * One compiled DELETE reused across calls; deleteBefore hands it back with release in a
     * finally block so the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Turns each RtStation into one INSERT OR REPLACE row; the binding rules live in its bind
     * method.
     */
    private final EntityInsertionAdapter<RtStation> insertionAdapter;

    public RtStationDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<RtStation>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind positions 1 to 21 below. nullif(?, 0) stores an
                // id of 0 as NULL rather than as key 0, and OR REPLACE lets a row that clashes
                // with an existing key overwrite the old row.
                return "INSERT OR REPLACE INTO `rtstation` (`id`,`arrival`,`arrivalLocal`,`departure`,`departureLocal`,`esr`,`platform`,`title`,`popularTitle`,`isCombined`,`no_stop`,`trip_id`,`state_key`,`arrival_state_type`,`arrival_state_fact_time`,`arrival_state_minutes_from`,`arrival_state_minutes_to`,`departure_state_type`,`departure_state_fact_time`,`departure_state_minutes_from`,`departure_state_minutes_to`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RtStation value) {
                // Position 1 goes through the nullif above, so a getId() of 0 ends up as NULL.
                statement.bindLong(1, value.getId());
                // Arrival and departure are int values widened to long; getStations reads them
                // back with getInt.
                statement.bindLong(2, (long) value.getArrival());
                // Nullable text fields bind SQL NULL explicitly, because bindString does not
                // accept null.
                if (value.getArrivalLocal() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getArrivalLocal());
                }
                statement.bindLong(4, (long) value.getDeparture());
                if (value.getDepartureLocal() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDepartureLocal());
                }
                if (value.getEsr() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEsr());
                }
                if (value.getPlatform() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPlatform());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                if (value.getPopularTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPopularTitle());
                }
                // Booleans are stored as 1 or 0, and getStations treats any non-zero value as
                // true.
                statement.bindLong(10, (long) (value.isCombined() ? 1 : 0));
                statement.bindLong(11, (long) (value.noStop() ? 1 : 0));
                // Value for the trip_id column, which both getStations and the delete statement
                // filter on.
                statement.bindLong(12, value.getTripThreadId());
                RtStation.State state = value.getState();
                // The nested State spreads over positions 13 to 21: 13 holds its key, 14 to 17 the
                // arrival part and 18 to 21 the departure part.
                if (state != null) {
                    if (state.getKey() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindString(13, state.getKey());
                    }
                    RtStation.StateInfo arrival = state.getArrival();
                    if (arrival != null) {
                        if (arrival.getType() == null) {
                            statement.bindNull(14);
                        } else {
                            statement.bindString(14, arrival.getType());
                        }
                        if (arrival.getFactTime() == null) {
                            statement.bindNull(15);
                        } else {
                            statement.bindString(15, arrival.getFactTime());
                        }
                        if (arrival.getMinutesFrom() == null) {
                            statement.bindNull(16);
                        } else {
                            // Boxed minutes are unboxed only after the null check, so a missing
                            // value stays NULL instead of becoming 0.
                            statement.bindLong(16, (long) arrival.getMinutesFrom().intValue());
                        }
                        if (arrival.getMinutesTo() == null) {
                            statement.bindNull(17);
                        } else {
                            statement.bindLong(17, (long) arrival.getMinutesTo().intValue());
                        }
                    } else {
                        // A missing arrival part still clears its four positions, so values bound
                        // for an earlier station in the same batch cannot carry over into this
                        // row.
                        statement.bindNull(14);
                        statement.bindNull(15);
                        statement.bindNull(16);
                        statement.bindNull(17);
                    }
                    RtStation.StateInfo departure = state.getDeparture();
                    if (departure != null) {
                        if (departure.getType() == null) {
                            statement.bindNull(18);
                        } else {
                            statement.bindString(18, departure.getType());
                        }
                        if (departure.getFactTime() == null) {
                            statement.bindNull(19);
                        } else {
                            statement.bindString(19, departure.getFactTime());
                        }
                        if (departure.getMinutesFrom() == null) {
                            statement.bindNull(20);
                        } else {
                            statement.bindLong(20, (long) departure.getMinutesFrom().intValue());
                        }
                        if (departure.getMinutesTo() == null) {
                            statement.bindNull(21);
                        } else {
                            statement.bindLong(21, (long) departure.getMinutesTo().intValue());
                        }
                    } else {
                        statement.bindNull(18);
                        statement.bindNull(19);
                        statement.bindNull(20);
                        statement.bindNull(21);
                    }
                } else {
                    // With no State at all, all nine state positions are NULL, and getStations
                    // then rebuilds state as null.
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
            }
        };
        // Deletes every rtstation row whose trip_id equals the bound value.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM rtstation WHERE trip_id = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Runs the inherited replaceStations inside one transaction. Database writes it makes through
     * this object commit together, or roll back if it throws before setTransactionSuccessful.
     */
    @Override
    public void replaceStations(List stations, long tripId) {
        this.database.beginTransaction();
        try {
            RtStationDao_Impl.super.replaceStations(stations, tripId);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    void insertStations(List rtStations) {
        // Fails fast when called from inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction, so an exception midway leaves none of it
        // written. If a transaction is already open, this one nests in it and the outer
        // endTransaction decides the commit.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(rtStations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    void deleteBefore(long tripId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        stmt.bindLong(1, tripId);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, and also when the delete throws, so the shared
            // statement is free for the next call.
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List getStations(long tripId) {
        // Rows come back ordered by id, so stations keep the order of their keys; the single
        // parameter is the trip id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * FROM rtstation WHERE trip_id = ? ORDER BY id", 1);
        _statement.bindLong(1, tripId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // fails at once if any column is missing from the result.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            int _cursorIndexOfArrivalLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalLocal");
            int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            int _cursorIndexOfDepartureLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureLocal");
            int _cursorIndexOfEsr = CursorUtil.getColumnIndexOrThrow(_cursor, "esr");
            int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfPopularTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "popularTitle");
            int _cursorIndexOfIsCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "isCombined");
            int _cursorIndexOfNoStop = CursorUtil.getColumnIndexOrThrow(_cursor, "no_stop");
            int _cursorIndexOfTripThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "state_key");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            int _cursorIndexOfFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            int _cursorIndexOfMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            int _cursorIndexOfMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            int _cursorIndexOfType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            int _cursorIndexOfFactTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            int _cursorIndexOfMinutesFrom2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            int _cursorIndexOfMinutesTo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            // Sized to the row count up front so the list does not grow while rows are added.
            List<RtStation> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                int _tmpArrival = _cursor.getInt(_cursorIndexOfArrival);
                String _tmpArrivalLocal;
                if (_cursor.isNull(_cursorIndexOfArrivalLocal)) {
                    _tmpArrivalLocal = null;
                } else {
                    _tmpArrivalLocal = _cursor.getString(_cursorIndexOfArrivalLocal);
                }
                int _tmpDeparture = _cursor.getInt(_cursorIndexOfDeparture);
                String _tmpDepartureLocal = _cursor.isNull(_cursorIndexOfDepartureLocal) ? null : _cursor.getString(_cursorIndexOfDepartureLocal);
                String _tmpEsr = _cursor.isNull(_cursorIndexOfEsr) ? null : _cursor.getString(_cursorIndexOfEsr);
                String _tmpPlatform = _cursor.isNull(_cursorIndexOfPlatform) ? null : _cursor.getString(_cursorIndexOfPlatform);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpPopularTitle = _cursor.isNull(_cursorIndexOfPopularTitle) ? null : _cursor.getString(_cursorIndexOfPopularTitle);
                boolean _tmpIsCombined = _cursor.getInt(_cursorIndexOfIsCombined) != 0;
                boolean _tmpNoStop = _cursor.getInt(_cursorIndexOfNoStop) != 0;
                long _tmpTripThreadId = _cursor.getLong(_cursorIndexOfTripThreadId);
                RtStation.State _tmpState = null;
                // A State is built only when at least one of its nine columns is non-NULL.
                // Example: a station saved with key null, an arrival StateInfo whose four fields
                // are all null and departure null binds NULL to all of positions 13 to 21, so it
                // reads back with state null rather than as an empty State.
                if (!_cursor.isNull(_cursorIndexOfKey) || !_cursor.isNull(_cursorIndexOfType) || !_cursor.isNull(_cursorIndexOfFactTime) || !_cursor.isNull(_cursorIndexOfMinutesFrom) || !_cursor.isNull(_cursorIndexOfMinutesTo) || !_cursor.isNull(_cursorIndexOfType2) || !_cursor.isNull(_cursorIndexOfFactTime2) || !_cursor.isNull(_cursorIndexOfMinutesFrom2) || !_cursor.isNull(_cursorIndexOfMinutesTo2)) {
                    String _tmpKey = null;
                    if (!_cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                    }
                    RtStation.StateInfo _tmpArrivalInfo = null;
                    // The same rule applies one level down: arrival info is rebuilt only if one of
                    // its four columns holds a value, otherwise it stays null inside the State.
                    if (!_cursor.isNull(_cursorIndexOfType) || !_cursor.isNull(_cursorIndexOfFactTime) || !_cursor.isNull(_cursorIndexOfMinutesFrom) || !_cursor.isNull(_cursorIndexOfMinutesTo)) {
                        String _tmpType = null;
                        if (!_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        String _tmpFactTime = null;
                        if (!_cursor.isNull(_cursorIndexOfFactTime)) {
                            _tmpFactTime = _cursor.getString(_cursorIndexOfFactTime);
                        }
                        Integer _tmpMinutesFrom = null;
                        if (!_cursor.isNull(_cursorIndexOfMinutesFrom)) {
                            // Only non-NULL values are boxed, which keeps a missing minute count
                            // apart from 0.
                            _tmpMinutesFrom = Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom));
                        }
                        Integer _tmpMinutesTo = null;
                        if (!_cursor.isNull(_cursorIndexOfMinutesTo)) {
                            _tmpMinutesTo = Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo));
                        }
                        _tmpArrivalInfo = new RtStation.StateInfo(_tmpType, _tmpFactTime, _tmpMinutesFrom, _tmpMinutesTo);
                    }
                    RtStation.StateInfo _tmpDepartureInfo = null;
                    if (!_cursor.isNull(_cursorIndexOfType2) || !_cursor.isNull(_cursorIndexOfFactTime2) || !_cursor.isNull(_cursorIndexOfMinutesFrom2) || !_cursor.isNull(_cursorIndexOfMinutesTo2)) {
                        String _tmpType2 = _cursor.isNull(_cursorIndexOfType2) ? null : _cursor.getString(_cursorIndexOfType2);
                        String _tmpFactTime2 = _cursor.isNull(_cursorIndexOfFactTime2) ? null : _cursor.getString(_cursorIndexOfFactTime2);
                        Integer _tmpMinutesFrom2 = _cursor.isNull(_cursorIndexOfMinutesFrom2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesFrom2));
                        _tmpDepartureInfo = new RtStation.StateInfo(_tmpType2, _tmpFactTime2, _tmpMinutesFrom2, _cursor.isNull(_cursorIndexOfMinutesTo2) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinutesTo2)));
                    }
                    _tmpState = new RtStation.State(_tmpArrivalInfo, _tmpDepartureInfo, _tmpKey);
                }
                // Arguments follow constructor order, where state comes before the trip id, unlike
                // the column order.
                _result.add(new RtStation(_tmpId, _tmpArrival, _tmpArrivalLocal, _tmpDeparture, _tmpDepartureLocal, _tmpEsr, _tmpPlatform, _tmpTitle, _tmpPopularTitle, _tmpIsCombined, _tmpNoStop, _tmpState, _tmpTripThreadId));
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

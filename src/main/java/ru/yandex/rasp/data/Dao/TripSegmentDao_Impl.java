/*
 * Stores trip segments in the trip_segment table through Room and reads them back. An insertion
 * adapter writes all 55 columns of a TripSegment. Shared UPDATE and DELETE statements each change
 * one column group, and hand-written cursor code rebuilds segments on every read. Reads that need
 * selling tariffs walk the cursor twice: first they collect segment ids, then they load the linked
 * selling_tariff rows through the junction table in one batched query, then they assemble
 * TripSegmentWithSellingTariffs. Several methods only open a transaction around the inherited
 * TripSegmentDao logic, so that logic's calls commit or roll back together. Each shared statement
 * is acquired, bound, run in a transaction and released in a finally block.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.SellingProviderConverter;
import ru.yandex.rasp.data.converter.TariffTypeCodeConverter;
import ru.yandex.rasp.data.model.AccessorySellingInfo;
import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.SellingProvider;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.TariffTypeCode;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripSegmentWithSellingTariffs;

/**
 * Concrete data access class for trip segments. It implements the abstract queries of
 * TripSegmentDao and wraps its concrete multi-step methods in transactions. All state is the
 * database handle, the insertion adapter, two converter instances and eight reusable statements,
 * all created once in the constructor.
 */
public final class TripSegmentDao_Impl extends TripSegmentDao {
    /**
     * The database that every query, statement and transaction in this class runs against. The
     * same instance is handed to the adapter and to each shared statement in the constructor, so
     * they all share its connection and transaction state.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole TripSegment row with INSERT OR REPLACE, binding all 55 columns positionally.
     * Only insertSegment uses it.
     */
    private final EntityInsertionAdapter<TripSegment> __insertionAdapterOfTripSegment;

    /**
     * Turns the provider text column of selling_tariff into a SellingProvider while tariffs are
     * loaded in the relationship fetch at the end of the class.
     */
    private final SellingProviderConverter __sellingProviderConverter = new SellingProviderConverter();

    /**
     * Turns the type text column of selling_tariff into a TariffTypeCode during the same
     * relationship fetch.
     */
    private final TariffTypeCodeConverter __tariffTypeCodeConverter = new TariffTypeCodeConverter();

    /**
     * Reusable DELETE by trip_id, acquired only by deleteSegmentsForTrip.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSegmentsForTrip;

    /**
     * Reusable UPDATE of the departure_arrival_state_* columns, matched by
     * departure_arrival_state_key. The method that acquires it is updateStopStates.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateArrivalStates;

    /**
     * Reusable UPDATE of the departure_state_* columns, matched by departure_state_key. The method
     * that acquires it is updateTransitStates.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDepartureStates;

    /**
     * Reusable UPDATE of the arrival_state_* columns, matched by arrival_state_key. The method
     * that acquires it is updateArrivalStates.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStopStates;

    /**
     * Reusable UPDATE of the arrival_departure_state_* columns, matched by
     * arrival_departure_state_key. The method that acquires it is updateDepartureStates.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTransitStates;

    /**
     * Reusable UPDATE that sets selling_info to NULL and train_tariffs_polling to 1 for rows
     * matched by uid, trip and departure prefix. The method that acquires it is deleteSegment.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetSellingInfo;

    /**
     * Reusable UPDATE that writes selling_info and clears train_tariffs_polling for one id, used
     * by updateSellingInfo.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSellingInfo;

    /**
     * Reusable UPDATE that clears only train_tariffs_polling for one id, used by
     * resetTrainTariffs.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetTrainTariffs;

    /**
     * Builds the adapter and all eight shared statements against the given database. Each
     * createQuery only returns SQL text. The library compiles that text when a statement is first
     * acquired, so the constructor itself runs no query.
     */
    public TripSegmentDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTripSegment = new EntityInsertionAdapter<TripSegment>(__db) {
            @Override
            public String createQuery() {
                // The column list and the placeholder list must stay in the same order as the bind
                // calls below: 55 columns and 55 placeholders. The first placeholder is wrapped in
                // nullif(?, 0), so a segment whose id is 0 is written with a NULL id instead of 0.
                // OR REPLACE makes a row that clashes with an existing key replace that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `trip_segment` (`id`,`arrival`,`arrival_utc`,`arrivalPlatform`,`fromEsr`,`titleShort`,`number`,`uid`,`title`,`thread_start_time`,`days`,`stops`,`selling_info`,`departure`,`departure_utc`,`departurePlatform`,`toEsr`,`duration`,`currency`,`tariff`,`except`,`subtype`,`type`,`trip_id`,`facilities`,`is_transfer`,`transfer_points`,`parent_uid`,`train_tariffs_polling`,`receipt_selling_time`,`train_keys`,`accessory_selling_info`,`canonical_uid`,`tariffs_ids`,`cancelled`,`departure_arrival_state_key`,`departure_arrival_state_type`,`departure_arrival_state_fact_time`,`departure_arrival_state_minutes_from`,`departure_arrival_state_minutes_to`,`departure_state_key`,`departure_state_type`,`departure_state_fact_time`,`departure_state_minutes_from`,`departure_state_minutes_to`,`arrival_state_key`,`arrival_state_type`,`arrival_state_fact_time`,`arrival_state_minutes_from`,`arrival_state_minutes_to`,`arrival_departure_state_key`,`arrival_departure_state_type`,`arrival_departure_state_fact_time`,`arrival_departure_state_minutes_from`,`arrival_departure_state_minutes_to`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TripSegment value) {
                // The id is bound as a plain long with no null branch. For example, id 0 reaches
                // nullif(0, 0) and is stored as NULL, while id 42 is stored as 42.
                stmt.bindLong(1, value.getId());
                // Each nullable text field uses the same two-way branch: a Java null becomes SQL
                // NULL through bindNull, because the platform bindString does not accept a null
                // value.
                if (value.getArrival() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getArrival());
                }
                if (value.getArrivalUtc() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getArrivalUtc());
                }
                if (value.getArrivalPlatform() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getArrivalPlatform());
                }
                // getFrom is stored in the fromEsr column, and every read path puts it back into
                // the constructor slot named _tmpFrom.
                if (value.getFrom() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFrom());
                }
                if (value.getTitleShort() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTitleShort());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNumber());
                }
                if (value.getUid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUid());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitle());
                }
                if (value.getThreadStartTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getThreadStartTime());
                }
                if (value.getDays() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDays());
                }
                if (value.getStops() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStops());
                }
                // Selling info is stored as JSON text produced by Converters.sellingInfoToJson. A
                // null result from the converter leaves selling_info NULL. Later,
                // updateSellingInfo and the reset statement rewrite only this column without
                // touching the rest of the row.
                final String _tmp = Converters.sellingInfoToJson(value.getSellingInfo());
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                if (value.getDeparture() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDeparture());
                }
                if (value.getDepartureUtc() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDepartureUtc());
                }
                if (value.getDeparturePlatform() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDeparturePlatform());
                }
                // getTo lands in toEsr, the counterpart of fromEsr at placeholder 5.
                if (value.getTo() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTo());
                }
                // Duration is a primitive and is always bound. On read, getInt turns a NULL column
                // into 0, so a missing duration and a zero duration look the same.
                stmt.bindLong(18, value.getDuration());
                if (value.getCurrency() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCurrency());
                }
                // The tariff BigDecimal goes through bigDecimalToString and is bound as text. It
                // is parsed back with bigDecimalFromString on every full read, so the column holds
                // the converter's string form rather than a floating-point number.
                final String _tmp_1 = Converters.bigDecimalToString(value.getTariff());
                if (_tmp_1 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_1);
                }
                if (value.getExcept() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getExcept());
                }
                // Subtype becomes a byte array stored as a BLOB. subtypeFromBytes reverses this on
                // every read path, including the short projection in getSegmentsByTrip.
                final byte[] _tmp_2 = Converters.subtypeToBytes(value.getSubtype());
                if (_tmp_2 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindBlob(22, _tmp_2);
                }
                // getExpressType is written to the column named type, which getSegmentsByTrip
                // selects as its third column.
                if (value.getExpressType() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getExpressType());
                }
                // trip_id ties the row to its trip. deleteSegmentsForTrip, getSegmentsByTrip,
                // getSegmentsWithTariffs, getSegment, getSegmentSingle and the selling-info reset
                // all filter on it.
                stmt.bindLong(24, value.getTripId());
                // Facilities are packed into a BLOB by serializeArrayList and restored by
                // deserializeArrayList on read.
                final byte[] _tmp_3 = Converters.serializeArrayList(value.getFacilities());
                if (_tmp_3 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindBlob(25, _tmp_3);
                }
                // Stored as 1 for a transfer and 0 otherwise. getSegmentsByTrip keeps only rows
                // where this column is 0.
                final int _tmp_4 = value.isTransfer() ? 1 : 0;
                stmt.bindLong(26, _tmp_4);
                // Transfer points become JSON text through their own converter, and
                // transferPointsFromJson parses them back.
                final String _tmp_5 = Converters.transferPointsToJson(value.getTransferPoints());
                if (_tmp_5 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp_5);
                }
                // parent_uid stays NULL for top-level segments. getSegmentsByTrip drops every row
                // where it is set.
                if (value.getParentUid() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getParentUid());
                }
                // Polling flag stored as 1 or 0. The reset statement used by deleteSegment sets it
                // to 1, while updateSellingInfo and resetTrainTariffs set it back to 0.
                final int _tmp_6 = value.getTrainTariffsPolling() ? 1 : 0;
                stmt.bindLong(29, _tmp_6);
                if (value.getReceiptSellingTime() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getReceiptSellingTime());
                }
                // Train keys are written as a JSON list by listToJson and read back with
                // stringListFromJson.
                final String _tmp_7 = Converters.listToJson(value.getTrainKeys());
                if (_tmp_7 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp_7);
                }
                // Accessory selling info has its own JSON column, separate from selling_info. None
                // of the UPDATE statements in this class change it, so only a full insert rewrites
                // it.
                final String _tmp_8 = Converters.accessorySellingInfoToJson(value.getAccessorySellingInfo());
                if (_tmp_8 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_8);
                }
                if (value.getCanonicalUid() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getCanonicalUid());
                }
                // Tariff ids become JSON text through longListToJson and are parsed back by
                // longListFromJson.
                final String _tmp_9 = Converters.longListToJson(value.getTariffIds());
                if (_tmp_9 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_9);
                }
                // cancelled has three values. null stays NULL, true becomes 1 and false becomes 0.
                // On read, NULL turns back into null rather than false.
                final Integer _tmp_10 = value.getCancelled() == null ? null : (value.getCancelled() ? 1 : 0);
                if (_tmp_10 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, _tmp_10);
                }
                // The four TrainState groups fill placeholders 36-40, 41-45, 46-50 and 51-55, each
                // in the order key, type, fact time, minutes from, minutes to. This first group
                // stores getDepartureStArrivalState in the departure_arrival_state_* columns.
                final TrainState _tmp_11 = value.getDepartureStArrivalState();
                // Inside a present state each field is bound on its own, so a state may carry a
                // key with no fact time. A state whose five fields are all null is still written
                // as five NULLs, and every read path turns that back into a null TrainState.
                if (_tmp_11 != null) {
                    if (_tmp_11.getKey() == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmp_11.getKey());
                    }
                    if (_tmp_11.getType() == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmp_11.getType());
                    }
                    if (_tmp_11.getFactTime() == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmp_11.getFactTime());
                    }
                    // minutesFrom and minutesTo are Integer. A non-null value is unboxed and
                    // widened to long for bindLong. A null one becomes SQL NULL, and reads turn it
                    // back into a null Integer.
                    if (_tmp_11.getMinutesFrom() == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindLong(39, _tmp_11.getMinutesFrom());
                    }
                    if (_tmp_11.getMinutesTo() == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindLong(40, _tmp_11.getMinutesTo());
                    }
                } else {
                    // A missing state blanks all five columns. When the insert replaces an
                    // existing row, this also wipes a previously stored state for that group.
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }
                // getDepartureStDepartureState goes into the departure_state_* columns at
                // placeholders 41-45. updateTransitStates later changes these columns by key.
                final TrainState _tmp_12 = value.getDepartureStDepartureState();
                if (_tmp_12 != null) {
                    if (_tmp_12.getKey() == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, _tmp_12.getKey());
                    }
                    if (_tmp_12.getType() == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindString(42, _tmp_12.getType());
                    }
                    if (_tmp_12.getFactTime() == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindString(43, _tmp_12.getFactTime());
                    }
                    if (_tmp_12.getMinutesFrom() == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindLong(44, _tmp_12.getMinutesFrom());
                    }
                    if (_tmp_12.getMinutesTo() == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindLong(45, _tmp_12.getMinutesTo());
                    }
                } else {
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                }
                // getArrivalStArrivalState goes into the arrival_state_* columns at placeholders
                // 46-50. updateArrivalStates later changes these columns by key.
                final TrainState _tmp_13 = value.getArrivalStArrivalState();
                if (_tmp_13 != null) {
                    if (_tmp_13.getKey() == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindString(46, _tmp_13.getKey());
                    }
                    if (_tmp_13.getType() == null) {
                        stmt.bindNull(47);
                    } else {
                        stmt.bindString(47, _tmp_13.getType());
                    }
                    if (_tmp_13.getFactTime() == null) {
                        stmt.bindNull(48);
                    } else {
                        stmt.bindString(48, _tmp_13.getFactTime());
                    }
                    if (_tmp_13.getMinutesFrom() == null) {
                        stmt.bindNull(49);
                    } else {
                        stmt.bindLong(49, _tmp_13.getMinutesFrom());
                    }
                    if (_tmp_13.getMinutesTo() == null) {
                        stmt.bindNull(50);
                    } else {
                        stmt.bindLong(50, _tmp_13.getMinutesTo());
                    }
                } else {
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                }
                // getArrivalStDepartureState goes into the arrival_departure_state_* columns at
                // placeholders 51-55, the last placeholders of the statement.
                // updateDepartureStates later changes these columns by key.
                final TrainState _tmp_14 = value.getArrivalStDepartureState();
                if (_tmp_14 != null) {
                    if (_tmp_14.getKey() == null) {
                        stmt.bindNull(51);
                    } else {
                        stmt.bindString(51, _tmp_14.getKey());
                    }
                    if (_tmp_14.getType() == null) {
                        stmt.bindNull(52);
                    } else {
                        stmt.bindString(52, _tmp_14.getType());
                    }
                    if (_tmp_14.getFactTime() == null) {
                        stmt.bindNull(53);
                    } else {
                        stmt.bindString(53, _tmp_14.getFactTime());
                    }
                    if (_tmp_14.getMinutesFrom() == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindLong(54, _tmp_14.getMinutesFrom());
                    }
                    if (_tmp_14.getMinutesTo() == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindLong(55, _tmp_14.getMinutesTo());
                    }
                } else {
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                }
            }
        };
        this.__preparedStmtOfDeleteSegmentsForTrip = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every trip_segment row that carries the trip id. A trip with no rows
                // changes nothing and raises no error.
                final String _query = "DELETE FROM trip_segment WHERE trip_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateArrivalStates = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders in order are fact time, minutes from, minutes to, type, and the key
                // in the WHERE clause. Every row sharing that key is updated at once, so one state
                // value can refresh several segments of different trips.
                final String _query = "UPDATE trip_segment SET departure_arrival_state_fact_time = ?, departure_arrival_state_minutes_from = ?, departure_arrival_state_minutes_to = ?,departure_arrival_state_type = ? WHERE departure_arrival_state_key = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDepartureStates = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same five placeholders as the statement above, aimed at the departure_state_*
                // group and matched by departure_state_key.
                final String _query = "UPDATE trip_segment SET departure_state_fact_time = ?, departure_state_minutes_from = ?, departure_state_minutes_to = ?,departure_state_type = ? WHERE departure_state_key = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStopStates = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same five placeholders again, this time for the arrival_state_* group, matched
                // by arrival_state_key.
                final String _query = "UPDATE trip_segment SET arrival_state_fact_time = ?, arrival_state_minutes_from = ?, arrival_state_minutes_to = ?,arrival_state_type = ? WHERE arrival_state_key = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTransitStates = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same five placeholders for the arrival_departure_state_* group, matched by
                // arrival_departure_state_key.
                final String _query = "UPDATE trip_segment SET arrival_departure_state_fact_time = ?, arrival_departure_state_minutes_from = ?, arrival_departure_state_minutes_to = ?,arrival_departure_state_type = ? WHERE arrival_departure_state_key = ?";
                return _query;
            }
        };
        this.__preparedStmtOfResetSellingInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The third argument becomes a LIKE prefix through ? || '%', so 'abc' matches both
                // 'abc' and 'abcdef'. A '%' or '_' inside the argument also acts as a wildcard. A
                // NULL argument makes the whole pattern NULL, and then no row matches.
                final String _query = "UPDATE trip_segment SET selling_info = NULL, train_tariffs_polling = 1  WHERE uid = ? AND trip_id = ? AND departure LIKE ? || '%'";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSellingInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes new selling info for one row and sets train_tariffs_polling to 0 in the
                // same statement, so both change together.
                final String _query = "UPDATE trip_segment SET selling_info = ?, train_tariffs_polling = 0  WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfResetTrainTariffs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears only train_tariffs_polling for one row and leaves selling_info as it is.
                final String _query = "UPDATE trip_segment SET train_tariffs_polling = 0  WHERE id = ? ";
                return _query;
            }
        };
    }

    /**
     * Lists no converter classes that must be supplied from outside. The converters used here are
     * either static Converters calls or the two fields this class creates itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the inherited saveSegments inside one transaction. setTransactionSuccessful is reached
     * only when super returns normally, so an exception makes endTransaction roll back every write
     * super made.
     */
    @Override
    public void saveSegments(final List<TripSegment> segments, final long tripId,
            final List<SellingTariff> neighbourhoodSegments) {
        __db.beginTransaction();
        try {
            super.saveSegments(segments, tripId, neighbourhoodSegments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the reset statement: for rows of this thread uid and trip whose departure starts with
     * the given text, selling_info becomes NULL and train_tariffs_polling becomes 1. The rows
     * themselves stay in the table.
     */
    @Override
    public void deleteSegment(String threadUid, String departure, long tripId) {
        // Throws if the call happens while a coroutine-style suspending transaction is active,
        // where Room does not support blocking DAO calls. The guard runs before any statement is
        // touched.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetSellingInfo.acquire();
        // Binding order follows the SQL: uid first, trip id second, departure prefix third. A null
        // threadUid binds NULL, and since uid = NULL is never true, nothing changes.
        if (threadUid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, threadUid);
        }
        _stmt.bindLong(2, tripId);
        if (departure == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, departure);
        }
        // The arguments are bound before the transaction opens, and the UPDATE runs in its own
        // short transaction. When called inside an outer transaction, the inner begin and end nest
        // into it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction hands the shared statement back even when the update
            // throws. A statement that stays checked out makes later acquire calls compile a fresh
            // statement each time instead of reusing this one.
            __preparedStmtOfResetSellingInfo.release(_stmt);
        }
    }

    @Override
    void deleteSegmentsForTrip(long tripId) {
        // Follows the same acquire, bind, transaction and release sequence as deleteSegment. Only
        // the trip id is bound here.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSegmentsForTrip.acquire();
        _stmt.bindLong(1, tripId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSegmentsForTrip.release(_stmt);
        }
    }

    /**
     * Wraps the inherited loadSegments in a transaction, so every read it makes sees one
     * consistent state of the database. The result is returned only after the transaction is
     * marked successful, and an exception rolls back any writes made on the way.
     */
    @Override
    public List<TripSegment> loadSegments(long tripId) {
        __db.beginTransaction();
        try {
            List<TripSegment> _result = super.loadSegments(tripId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<FavoriteTripSegment> getSegmentsByTrip(long tripId) {
        // Selects a light projection of the trip's top-level segments. Transfer rows (is_transfer
        // not 0) and child rows with a parent_uid are excluded, and the rest are sorted by id.
        final String _sql = "Select departure,departure_utc,type,subtype,cancelled FROM trip_segment WHERE trip_id = ? AND is_transfer = 0  AND parent_uid IS NULL  ORDER BY id";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. It goes back
        // to the pool in the finally block at the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tripId);
        __db.assertNotSuspendingTransaction();
        // Passing false uses the cursor as returned, with no in-memory copy, which is enough for
        // the single forward read done here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presizes the list to the row count. An empty result returns an empty list, never
            // null.
            final List<FavoriteTripSegment> _result = new ArrayList<FavoriteTripSegment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FavoriteTripSegment _item;
                final String _tmpDeparture;
                // Columns are read by fixed positions 0 to 4. This only works because the SELECT
                // lists departure, departure_utc, type, subtype and cancelled in that exact order,
                // so reordering the SQL means renumbering these reads.
                if (_cursor.isNull(0)) {
                    _tmpDeparture = null;
                } else {
                    _tmpDeparture = _cursor.getString(0);
                }
                final String _tmpDepartureUtc;
                if (_cursor.isNull(1)) {
                    _tmpDepartureUtc = null;
                } else {
                    _tmpDepartureUtc = _cursor.getString(1);
                }
                final String _tmpType;
                if (_cursor.isNull(2)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(2);
                }
                // subtype is a BLOB. A NULL column passes null to subtypeFromBytes, and whatever
                // the converter returns is used unchanged.
                final Subtype _tmpSubtype;
                final byte[] _tmp;
                if (_cursor.isNull(3)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(3);
                }
                _tmpSubtype = Converters.subtypeFromBytes(_tmp);
                // cancelled stays an Integer here (null, 0 or 1) instead of becoming a Boolean as
                // it does in the full TripSegment reads.
                final Integer _tmpCancelled;
                if (_cursor.isNull(4)) {
                    _tmpCancelled = null;
                } else {
                    _tmpCancelled = _cursor.getInt(4);
                }
                // The FavoriteTripSegment constructor takes subtype before type, the reverse of
                // the column order. The arguments are reordered here to match it.
                _item = new FavoriteTripSegment(_tmpDeparture, _tmpDepartureUtc, _tmpSubtype, _tmpType, _tmpCancelled);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the query is released second. Both happen even when
            // building an item throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every segment of a trip with its selling tariffs. A first pass over the cursor
     * collects ids, a batched relationship query fills one tariff list per id, and a second pass
     * builds the results in id order.
     */
    @Override
    List<TripSegmentWithSellingTariffs> getSegmentsWithTariffs(long tripId) {
        final String _sql = "SELECT * FROM trip_segment WHERE trip_id = ? ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tripId);
        __db.assertNotSuspendingTransaction();
        // Passing true lets DBUtil copy the result into memory when it judges that necessary. The
        // cursor is walked twice below, with a second query run in between.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Indices are looked up by column name and throw if a column is missing. SELECT *
            // therefore survives a change in the table's column order, but not a renamed column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            final int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
            final int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlatform");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromEsr");
            final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThreadStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_start_time");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            final int _cursorIndexOfSellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_info");
            final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            final int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
            final int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toEsr");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff");
            final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
            final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
            final int _cursorIndexOfTransferPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_points");
            final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_uid");
            final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
            final int _cursorIndexOfReceiptSellingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_selling_time");
            final int _cursorIndexOfTrainKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "train_keys");
            final int _cursorIndexOfAccessorySellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_selling_info");
            final int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            final int _cursorIndexOfTariffIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs_ids");
            final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
            final int _cursorIndexOfDepartureStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_key");
            final int _cursorIndexOfDepartureStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_type");
            final int _cursorIndexOfDepartureStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_fact_time");
            final int _cursorIndexOfDepartureStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_from");
            final int _cursorIndexOfDepartureStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_to");
            final int _cursorIndexOfDepartureStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
            final int _cursorIndexOfDepartureStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            final int _cursorIndexOfDepartureStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            final int _cursorIndexOfDepartureStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            final int _cursorIndexOfDepartureStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            final int _cursorIndexOfArrivalStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
            final int _cursorIndexOfArrivalStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            final int _cursorIndexOfArrivalStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            final int _cursorIndexOfArrivalStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            final int _cursorIndexOfArrivalStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            final int _cursorIndexOfArrivalStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_key");
            final int _cursorIndexOfArrivalStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_type");
            final int _cursorIndexOfArrivalStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_fact_time");
            final int _cursorIndexOfArrivalStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_from");
            final int _cursorIndexOfArrivalStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_to");
            // Maps each segment id to the list its tariffs will be added to. Each id gets an empty
            // list first, so the relationship fetch knows exactly which ids to query.
            final HashMap<Long, ArrayList<SellingTariff>> _collectionSellingTariffs = new HashMap<Long, ArrayList<SellingTariff>>();
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // A repeated id reuses the list already in the map, so each id is queried once and
                // its rows share one list.
                ArrayList<SellingTariff> _tmpSellingTariffsCollection = _collectionSellingTariffs.get(_tmpKey);
                if (_tmpSellingTariffsCollection == null) {
                    _tmpSellingTariffsCollection = new ArrayList<SellingTariff>();
                    _collectionSellingTariffs.put(_tmpKey, _tmpSellingTariffsCollection);
                }
            }
            // Rewinds to before the first row, so the moveToNext loop below starts again at row
            // one.
            _cursor.moveToPosition(-1);
            // Fills the lists in place. After this call each list holds the tariffs linked to that
            // segment id through the junction table, or stays empty when there are none.
            __fetchRelationshipSellingTariffAsRuYandexRaspDataModelSellingTariff(_collectionSellingTariffs);
            // Sized to the row count. One TripSegmentWithSellingTariffs is added per row, even
            // when its segment turns out null.
            final List<TripSegmentWithSellingTariffs> _result = new ArrayList<TripSegmentWithSellingTariffs>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripSegmentWithSellingTariffs _item;
                final TripSegment _tmpTripSegment;
                // A row in which every column is NULL yields a null TripSegment. The wrapper is
                // still built and still receives a tariff list.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfArrival) && _cursor.isNull(_cursorIndexOfArrivalUtc) && _cursor.isNull(_cursorIndexOfArrivalPlatform) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTitleShort) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThreadStartTime) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfStops) && _cursor.isNull(_cursorIndexOfSellingInfo) && _cursor.isNull(_cursorIndexOfDeparture) && _cursor.isNull(_cursorIndexOfDepartureUtc) && _cursor.isNull(_cursorIndexOfDeparturePlatform) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfTariff) && _cursor.isNull(_cursorIndexOfExcept) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfExpressType) && _cursor.isNull(_cursorIndexOfTripId) && _cursor.isNull(_cursorIndexOfFacilities) && _cursor.isNull(_cursorIndexOfIsTransfer) && _cursor.isNull(_cursorIndexOfTransferPoints) && _cursor.isNull(_cursorIndexOfParentUid) && _cursor.isNull(_cursorIndexOfTrainTariffsPolling) && _cursor.isNull(_cursorIndexOfReceiptSellingTime) && _cursor.isNull(_cursorIndexOfTrainKeys) && _cursor.isNull(_cursorIndexOfAccessorySellingInfo) && _cursor.isNull(_cursorIndexOfCanonicalUid) && _cursor.isNull(_cursorIndexOfTariffIds) && _cursor.isNull(_cursorIndexOfCancelled) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateType) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateType) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateType) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateType) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                    _tmpTripSegment = null;
                } else {
                    final long _tmpId;
                    // The id and the other primitive columns are read without a null check, so a
                    // NULL there reads as 0.
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpArrival;
                    if (_cursor.isNull(_cursorIndexOfArrival)) {
                        _tmpArrival = null;
                    } else {
                        _tmpArrival = _cursor.getString(_cursorIndexOfArrival);
                    }
                    final String _tmpArrivalUtc;
                    if (_cursor.isNull(_cursorIndexOfArrivalUtc)) {
                        _tmpArrivalUtc = null;
                    } else {
                        _tmpArrivalUtc = _cursor.getString(_cursorIndexOfArrivalUtc);
                    }
                    final String _tmpArrivalPlatform;
                    if (_cursor.isNull(_cursorIndexOfArrivalPlatform)) {
                        _tmpArrivalPlatform = null;
                    } else {
                        _tmpArrivalPlatform = _cursor.getString(_cursorIndexOfArrivalPlatform);
                    }
                    final String _tmpFrom;
                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                        _tmpFrom = null;
                    } else {
                        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                    }
                    final String _tmpTitleShort;
                    if (_cursor.isNull(_cursorIndexOfTitleShort)) {
                        _tmpTitleShort = null;
                    } else {
                        _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
                    }
                    final String _tmpNumber;
                    if (_cursor.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null;
                    } else {
                        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                    }
                    final String _tmpUid;
                    if (_cursor.isNull(_cursorIndexOfUid)) {
                        _tmpUid = null;
                    } else {
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpThreadStartTime;
                    if (_cursor.isNull(_cursorIndexOfThreadStartTime)) {
                        _tmpThreadStartTime = null;
                    } else {
                        _tmpThreadStartTime = _cursor.getString(_cursorIndexOfThreadStartTime);
                    }
                    final String _tmpDays;
                    if (_cursor.isNull(_cursorIndexOfDays)) {
                        _tmpDays = null;
                    } else {
                        _tmpDays = _cursor.getString(_cursorIndexOfDays);
                    }
                    final String _tmpStops;
                    if (_cursor.isNull(_cursorIndexOfStops)) {
                        _tmpStops = null;
                    } else {
                        _tmpStops = _cursor.getString(_cursorIndexOfStops);
                    }
                    final String _tmpDeparture;
                    if (_cursor.isNull(_cursorIndexOfDeparture)) {
                        _tmpDeparture = null;
                    } else {
                        _tmpDeparture = _cursor.getString(_cursorIndexOfDeparture);
                    }
                    final String _tmpDepartureUtc;
                    if (_cursor.isNull(_cursorIndexOfDepartureUtc)) {
                        _tmpDepartureUtc = null;
                    } else {
                        _tmpDepartureUtc = _cursor.getString(_cursorIndexOfDepartureUtc);
                    }
                    final String _tmpDeparturePlatform;
                    if (_cursor.isNull(_cursorIndexOfDeparturePlatform)) {
                        _tmpDeparturePlatform = null;
                    } else {
                        _tmpDeparturePlatform = _cursor.getString(_cursorIndexOfDeparturePlatform);
                    }
                    final String _tmpTo;
                    if (_cursor.isNull(_cursorIndexOfTo)) {
                        _tmpTo = null;
                    } else {
                        _tmpTo = _cursor.getString(_cursorIndexOfTo);
                    }
                    final int _tmpDuration;
                    // A NULL duration becomes 0 because the field is a primitive int.
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                    final String _tmpCurrency;
                    if (_cursor.isNull(_cursorIndexOfCurrency)) {
                        _tmpCurrency = null;
                    } else {
                        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfTariff)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfTariff);
                    }
                    final BigDecimal _tmpTariff;
                    // Tariff text is handed to bigDecimalFromString even when it is null, so the
                    // converter alone decides what a NULL column turns into.
                    _tmpTariff = Converters.bigDecimalFromString(_tmp);
                    final String _tmpExcept;
                    if (_cursor.isNull(_cursorIndexOfExcept)) {
                        _tmpExcept = null;
                    } else {
                        _tmpExcept = _cursor.getString(_cursorIndexOfExcept);
                    }
                    final Subtype _tmpSubtype;
                    final byte[] _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSubtype)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getBlob(_cursorIndexOfSubtype);
                    }
                    _tmpSubtype = Converters.subtypeFromBytes(_tmp_1);
                    final String _tmpExpressType;
                    if (_cursor.isNull(_cursorIndexOfExpressType)) {
                        _tmpExpressType = null;
                    } else {
                        _tmpExpressType = _cursor.getString(_cursorIndexOfExpressType);
                    }
                    final long _tmpTripId;
                    _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
                    final ArrayList _tmpFacilities;
                    final byte[] _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfFacilities)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getBlob(_cursorIndexOfFacilities);
                    }
                    // A NULL facilities column passes null to deserializeArrayList, and the
                    // converter's result goes straight into the constructor.
                    _tmpFacilities = Converters.deserializeArrayList(_tmp_2);
                    final boolean _tmpIsTransfer;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
                    // Any non-zero integer counts as true. The insert only ever writes 1 or 0.
                    _tmpIsTransfer = _tmp_3 != 0;
                    final List _tmpTransferPoints;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTransferPoints)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTransferPoints);
                    }
                    // Transfer points JSON is parsed with transferPointsFromJson. Like the other
                    // JSON columns, NULL is passed through to the converter.
                    _tmpTransferPoints = Converters.transferPointsFromJson(_tmp_4);
                    final String _tmpParentUid;
                    if (_cursor.isNull(_cursorIndexOfParentUid)) {
                        _tmpParentUid = null;
                    } else {
                        _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
                    }
                    final boolean _tmpTrainTariffsPolling;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
                    // The polling flag uses the same non-zero rule. Its value decides whether the
                    // reset or the selling-info update ran last for this row.
                    _tmpTrainTariffsPolling = _tmp_5 != 0;
                    final String _tmpReceiptSellingTime;
                    if (_cursor.isNull(_cursorIndexOfReceiptSellingTime)) {
                        _tmpReceiptSellingTime = null;
                    } else {
                        _tmpReceiptSellingTime = _cursor.getString(_cursorIndexOfReceiptSellingTime);
                    }
                    final List _tmpTrainKeys;
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfTrainKeys)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfTrainKeys);
                    }
                    // Train keys come back through stringListFromJson, the reader matching
                    // listToJson on insert.
                    _tmpTrainKeys = Converters.stringListFromJson(_tmp_6);
                    final AccessorySellingInfo _tmpAccessorySellingInfo;
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfAccessorySellingInfo)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfAccessorySellingInfo);
                    }
                    // Accessory selling info is parsed from its own JSON column, independent of
                    // selling_info.
                    _tmpAccessorySellingInfo = Converters.accessorySellingInfoFromJson(_tmp_7);
                    final String _tmpCanonicalUid;
                    if (_cursor.isNull(_cursorIndexOfCanonicalUid)) {
                        _tmpCanonicalUid = null;
                    } else {
                        _tmpCanonicalUid = _cursor.getString(_cursorIndexOfCanonicalUid);
                    }
                    final List _tmpTariffIds;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfTariffIds)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfTariffIds);
                    }
                    // Tariff ids are restored through longListFromJson from the JSON written by
                    // longListToJson.
                    _tmpTariffIds = Converters.longListFromJson(_tmp_8);
                    final Boolean _tmpCancelled;
                    final Integer _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfCancelled)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getInt(_cursorIndexOfCancelled);
                    }
                    // NULL keeps cancelled null, 0 becomes false and any other integer becomes
                    // true.
                    if (_tmp_9 == null) {
                        _tmpCancelled = null;
                    } else {
                        _tmpCancelled = _tmp_9 != 0;
                    }
                    final TrainState _tmpDepartureStArrivalState;
                    // A state is null only when all five of its columns are NULL. If just one
                    // column is set, for example only a key, the result is a TrainState whose
                    // other fields are null.
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateType) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                        _tmpDepartureStArrivalState = null;
                    } else {
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfDepartureStArrivalStateKey);
                        }
                        final String _tmpType_1;
                        if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateType)) {
                            _tmpType_1 = null;
                        } else {
                            _tmpType_1 = _cursor.getString(_cursorIndexOfDepartureStArrivalStateType);
                        }
                        final String _tmpFactTime;
                        if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime)) {
                            _tmpFactTime = null;
                        } else {
                            _tmpFactTime = _cursor.getString(_cursorIndexOfDepartureStArrivalStateFactTime);
                        }
                        final Integer _tmpMinutesFrom;
                        if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom)) {
                            _tmpMinutesFrom = null;
                        } else {
                            _tmpMinutesFrom = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesFrom);
                        }
                        final Integer _tmpMinutesTo;
                        if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                            _tmpMinutesTo = null;
                        } else {
                            _tmpMinutesTo = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesTo);
                        }
                        // The TrainState constructor order is key, type, fact time, minutes from,
                        // minutes to, matching the column suffixes.
                        _tmpDepartureStArrivalState = new TrainState(_tmpKey, _tmpType_1, _tmpFactTime, _tmpMinutesFrom, _tmpMinutesTo);
                    }
                    final TrainState _tmpDepartureStDepartureState;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateType) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                        _tmpDepartureStDepartureState = null;
                    } else {
                        final String _tmpKey_1;
                        if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey)) {
                            _tmpKey_1 = null;
                        } else {
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateKey);
                        }
                        final String _tmpType_2;
                        if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateType)) {
                            _tmpType_2 = null;
                        } else {
                            _tmpType_2 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateType);
                        }
                        final String _tmpFactTime_1;
                        if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime)) {
                            _tmpFactTime_1 = null;
                        } else {
                            _tmpFactTime_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateFactTime);
                        }
                        final Integer _tmpMinutesFrom_1;
                        if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom)) {
                            _tmpMinutesFrom_1 = null;
                        } else {
                            _tmpMinutesFrom_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesFrom);
                        }
                        final Integer _tmpMinutesTo_1;
                        if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                            _tmpMinutesTo_1 = null;
                        } else {
                            _tmpMinutesTo_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesTo);
                        }
                        // The departure_state_* group is rebuilt under the same all-NULL rule and
                        // placed in the constructor slot for getDepartureStDepartureState.
                        _tmpDepartureStDepartureState = new TrainState(_tmpKey_1, _tmpType_2, _tmpFactTime_1, _tmpMinutesFrom_1, _tmpMinutesTo_1);
                    }
                    final TrainState _tmpArrivalStArrivalState;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateType) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                        _tmpArrivalStArrivalState = null;
                    } else {
                        final String _tmpKey_2;
                        if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey)) {
                            _tmpKey_2 = null;
                        } else {
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateKey);
                        }
                        final String _tmpType_3;
                        if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateType)) {
                            _tmpType_3 = null;
                        } else {
                            _tmpType_3 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateType);
                        }
                        final String _tmpFactTime_2;
                        if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime)) {
                            _tmpFactTime_2 = null;
                        } else {
                            _tmpFactTime_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateFactTime);
                        }
                        final Integer _tmpMinutesFrom_2;
                        if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom)) {
                            _tmpMinutesFrom_2 = null;
                        } else {
                            _tmpMinutesFrom_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesFrom);
                        }
                        final Integer _tmpMinutesTo_2;
                        if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                            _tmpMinutesTo_2 = null;
                        } else {
                            _tmpMinutesTo_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesTo);
                        }
                        // The arrival_state_* group is rebuilt the same way and is the group that
                        // updateArrivalStates rewrites.
                        _tmpArrivalStArrivalState = new TrainState(_tmpKey_2, _tmpType_3, _tmpFactTime_2, _tmpMinutesFrom_2, _tmpMinutesTo_2);
                    }
                    final TrainState _tmpArrivalStDepartureState;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateType) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                        _tmpArrivalStDepartureState = null;
                    } else {
                        final String _tmpKey_3;
                        if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey)) {
                            _tmpKey_3 = null;
                        } else {
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateKey);
                        }
                        final String _tmpType_4;
                        if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateType)) {
                            _tmpType_4 = null;
                        } else {
                            _tmpType_4 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateType);
                        }
                        final String _tmpFactTime_3;
                        if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime)) {
                            _tmpFactTime_3 = null;
                        } else {
                            _tmpFactTime_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateFactTime);
                        }
                        final Integer _tmpMinutesFrom_3;
                        if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom)) {
                            _tmpMinutesFrom_3 = null;
                        } else {
                            _tmpMinutesFrom_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesFrom);
                        }
                        final Integer _tmpMinutesTo_3;
                        if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                            _tmpMinutesTo_3 = null;
                        } else {
                            _tmpMinutesTo_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesTo);
                        }
                        // The arrival_departure_state_* group completes the four states passed to
                        // TripSegment.
                        _tmpArrivalStDepartureState = new TrainState(_tmpKey_3, _tmpType_4, _tmpFactTime_3, _tmpMinutesFrom_3, _tmpMinutesTo_3);
                    }
                    // TripSegment has no selling-info constructor parameter, so selling info is
                    // attached with a setter right after construction.
                    _tmpTripSegment = new TripSegment(_tmpId,_tmpArrival,_tmpArrivalUtc,_tmpArrivalPlatform,_tmpFrom,_tmpTitleShort,_tmpNumber,_tmpUid,_tmpTitle,_tmpThreadStartTime,_tmpDays,_tmpStops,_tmpDeparture,_tmpDepartureUtc,_tmpDeparturePlatform,_tmpTo,_tmpDuration,_tmpCurrency,_tmpTariff,_tmpExcept,_tmpSubtype,_tmpExpressType,_tmpTripId,_tmpFacilities,_tmpIsTransfer,_tmpTransferPoints,_tmpParentUid,_tmpDepartureStArrivalState,_tmpDepartureStDepartureState,_tmpArrivalStArrivalState,_tmpArrivalStDepartureState,_tmpTrainTariffsPolling,_tmpReceiptSellingTime,_tmpTrainKeys,_tmpAccessorySellingInfo,_tmpCanonicalUid,_tmpTariffIds,_tmpCancelled);
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfSellingInfo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfSellingInfo);
                    }
                    // The selling info JSON is parsed and set. A NULL column passes null to the
                    // converter, which is the state the reset statement leaves behind.
                    _tmpTripSegment.setSellingInfo(Converters.sellingInfoFromJson(_tmp_10));
                }
                final ArrayList<SellingTariff> _tmpSellingTariffsCollection_1;
                final Long _tmpKey_4;
                // The id is read again with getLong, the same way as in the first pass, so it
                // finds the list created there.
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                _tmpSellingTariffsCollection_1 = _collectionSellingTariffs.get(_tmpKey_4);
                final ArrayList<SellingTariff> _tmpSellingTariffsCollection_1Result;
                // A missing list is replaced by a new empty one, so the wrapper never holds a null
                // tariff list.
                if (_tmpSellingTariffsCollection_1 == null) {
                    _tmpSellingTariffsCollection_1Result = new ArrayList<SellingTariff>();
                } else {
                    _tmpSellingTariffsCollection_1Result = _tmpSellingTariffsCollection_1;
                }
                _item = new TripSegmentWithSellingTariffs(_tmpTripSegment,_tmpSellingTariffsCollection_1Result);
                _result.add(_item);
            }
            // A trip with no segments yields an empty list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds this trip's segment whose id appears in train_key under the given train segment key.
     * Only the first matching row is used, and with no match the method returns null. A null key
     * binds NULL, which equals nothing, so that also returns null. Tariffs are not loaded.
     */
    @Override
    public TripSegment getSegment(String trainSegmentKey, long tripId) {
        // The subquery turns a train segment key into trip_segment ids through the train_key
        // table, and the outer filter keeps only rows of this trip.
        final String _sql = "SELECT * FROM trip_segment WHERE trip_id = ? AND id IN (SELECT trip_segment_id FROM train_key WHERE train_segment_key = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tripId);
        _argIndex = 2;
        if (trainSegmentKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trainSegmentKey);
        }
        __db.assertNotSuspendingTransaction();
        // A single forward read with no related query, so no copy is requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, as in getSegmentsWithTariffs, so this read stays in
            // step with the insert column list as long as the names match.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
            final int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
            final int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlatform");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromEsr");
            final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfThreadStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_start_time");
            final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
            final int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
            final int _cursorIndexOfSellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_info");
            final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
            final int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
            final int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toEsr");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff");
            final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
            final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
            final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
            final int _cursorIndexOfTransferPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_points");
            final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_uid");
            final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
            final int _cursorIndexOfReceiptSellingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_selling_time");
            final int _cursorIndexOfTrainKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "train_keys");
            final int _cursorIndexOfAccessorySellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_selling_info");
            final int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
            final int _cursorIndexOfTariffIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs_ids");
            final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
            final int _cursorIndexOfDepartureStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_key");
            final int _cursorIndexOfDepartureStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_type");
            final int _cursorIndexOfDepartureStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_fact_time");
            final int _cursorIndexOfDepartureStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_from");
            final int _cursorIndexOfDepartureStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_to");
            final int _cursorIndexOfDepartureStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
            final int _cursorIndexOfDepartureStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
            final int _cursorIndexOfDepartureStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
            final int _cursorIndexOfDepartureStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
            final int _cursorIndexOfDepartureStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
            final int _cursorIndexOfArrivalStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
            final int _cursorIndexOfArrivalStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
            final int _cursorIndexOfArrivalStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
            final int _cursorIndexOfArrivalStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
            final int _cursorIndexOfArrivalStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
            final int _cursorIndexOfArrivalStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_key");
            final int _cursorIndexOfArrivalStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_type");
            final int _cursorIndexOfArrivalStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_fact_time");
            final int _cursorIndexOfArrivalStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_from");
            final int _cursorIndexOfArrivalStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_to");
            final TripSegment _result;
            // On an empty result moveToFirst fails, which leads to the null branch at the end.
            // Rows after the first are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // Unlike the tariff-loading reads, this path has no all-columns-NULL check, so any
                // matched row produces a TripSegment.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpArrival;
                if (_cursor.isNull(_cursorIndexOfArrival)) {
                    _tmpArrival = null;
                } else {
                    _tmpArrival = _cursor.getString(_cursorIndexOfArrival);
                }
                final String _tmpArrivalUtc;
                if (_cursor.isNull(_cursorIndexOfArrivalUtc)) {
                    _tmpArrivalUtc = null;
                } else {
                    _tmpArrivalUtc = _cursor.getString(_cursorIndexOfArrivalUtc);
                }
                final String _tmpArrivalPlatform;
                if (_cursor.isNull(_cursorIndexOfArrivalPlatform)) {
                    _tmpArrivalPlatform = null;
                } else {
                    _tmpArrivalPlatform = _cursor.getString(_cursorIndexOfArrivalPlatform);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final String _tmpTitleShort;
                if (_cursor.isNull(_cursorIndexOfTitleShort)) {
                    _tmpTitleShort = null;
                } else {
                    _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
                }
                final String _tmpNumber;
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpThreadStartTime;
                if (_cursor.isNull(_cursorIndexOfThreadStartTime)) {
                    _tmpThreadStartTime = null;
                } else {
                    _tmpThreadStartTime = _cursor.getString(_cursorIndexOfThreadStartTime);
                }
                final String _tmpDays;
                if (_cursor.isNull(_cursorIndexOfDays)) {
                    _tmpDays = null;
                } else {
                    _tmpDays = _cursor.getString(_cursorIndexOfDays);
                }
                final String _tmpStops;
                if (_cursor.isNull(_cursorIndexOfStops)) {
                    _tmpStops = null;
                } else {
                    _tmpStops = _cursor.getString(_cursorIndexOfStops);
                }
                final String _tmpDeparture;
                if (_cursor.isNull(_cursorIndexOfDeparture)) {
                    _tmpDeparture = null;
                } else {
                    _tmpDeparture = _cursor.getString(_cursorIndexOfDeparture);
                }
                final String _tmpDepartureUtc;
                if (_cursor.isNull(_cursorIndexOfDepartureUtc)) {
                    _tmpDepartureUtc = null;
                } else {
                    _tmpDepartureUtc = _cursor.getString(_cursorIndexOfDepartureUtc);
                }
                final String _tmpDeparturePlatform;
                if (_cursor.isNull(_cursorIndexOfDeparturePlatform)) {
                    _tmpDeparturePlatform = null;
                } else {
                    _tmpDeparturePlatform = _cursor.getString(_cursorIndexOfDeparturePlatform);
                }
                final String _tmpTo;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                    _tmpTo = null;
                } else {
                    _tmpTo = _cursor.getString(_cursorIndexOfTo);
                }
                final int _tmpDuration;
                // A NULL duration reads as 0 here as well, since the field is primitive.
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final String _tmpCurrency;
                if (_cursor.isNull(_cursorIndexOfCurrency)) {
                    _tmpCurrency = null;
                } else {
                    _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTariff)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTariff);
                }
                final BigDecimal _tmpTariff;
                // The tariff is restored through bigDecimalFromString, matching the text written
                // by bigDecimalToString.
                _tmpTariff = Converters.bigDecimalFromString(_tmp);
                final String _tmpExcept;
                if (_cursor.isNull(_cursorIndexOfExcept)) {
                    _tmpExcept = null;
                } else {
                    _tmpExcept = _cursor.getString(_cursorIndexOfExcept);
                }
                final Subtype _tmpSubtype;
                final byte[] _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getBlob(_cursorIndexOfSubtype);
                }
                _tmpSubtype = Converters.subtypeFromBytes(_tmp_1);
                final String _tmpExpressType;
                if (_cursor.isNull(_cursorIndexOfExpressType)) {
                    _tmpExpressType = null;
                } else {
                    _tmpExpressType = _cursor.getString(_cursorIndexOfExpressType);
                }
                final long _tmpTripId;
                _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
                final ArrayList _tmpFacilities;
                final byte[] _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFacilities)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getBlob(_cursorIndexOfFacilities);
                }
                _tmpFacilities = Converters.deserializeArrayList(_tmp_2);
                final boolean _tmpIsTransfer;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
                // The transfer flag follows the same non-zero-is-true rule as the other reads.
                _tmpIsTransfer = _tmp_3 != 0;
                final List _tmpTransferPoints;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfTransferPoints)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfTransferPoints);
                }
                _tmpTransferPoints = Converters.transferPointsFromJson(_tmp_4);
                final String _tmpParentUid;
                if (_cursor.isNull(_cursorIndexOfParentUid)) {
                    _tmpParentUid = null;
                } else {
                    _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
                }
                final boolean _tmpTrainTariffsPolling;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
                _tmpTrainTariffsPolling = _tmp_5 != 0;
                final String _tmpReceiptSellingTime;
                if (_cursor.isNull(_cursorIndexOfReceiptSellingTime)) {
                    _tmpReceiptSellingTime = null;
                } else {
                    _tmpReceiptSellingTime = _cursor.getString(_cursorIndexOfReceiptSellingTime);
                }
                final List _tmpTrainKeys;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfTrainKeys)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfTrainKeys);
                }
                _tmpTrainKeys = Converters.stringListFromJson(_tmp_6);
                final AccessorySellingInfo _tmpAccessorySellingInfo;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAccessorySellingInfo)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfAccessorySellingInfo);
                }
                _tmpAccessorySellingInfo = Converters.accessorySellingInfoFromJson(_tmp_7);
                final String _tmpCanonicalUid;
                if (_cursor.isNull(_cursorIndexOfCanonicalUid)) {
                    _tmpCanonicalUid = null;
                } else {
                    _tmpCanonicalUid = _cursor.getString(_cursorIndexOfCanonicalUid);
                }
                final List _tmpTariffIds;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfTariffIds)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfTariffIds);
                }
                _tmpTariffIds = Converters.longListFromJson(_tmp_8);
                final Boolean _tmpCancelled;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfCancelled)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfCancelled);
                }
                if (_tmp_9 == null) {
                    _tmpCancelled = null;
                } else {
                    // Three-valued cancelled: NULL stays null, 0 becomes false, and any other
                    // value becomes true.
                    _tmpCancelled = _tmp_9 != 0;
                }
                final TrainState _tmpDepartureStArrivalState;
                // Same all-five-NULL rule as the other reads. A state saved with every field null
                // cannot be told apart from no state at all.
                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateType) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                    _tmpDepartureStArrivalState = null;
                } else {
                    final String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfDepartureStArrivalStateKey);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfDepartureStArrivalStateType);
                    }
                    final String _tmpFactTime;
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime)) {
                        _tmpFactTime = null;
                    } else {
                        _tmpFactTime = _cursor.getString(_cursorIndexOfDepartureStArrivalStateFactTime);
                    }
                    final Integer _tmpMinutesFrom;
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom)) {
                        _tmpMinutesFrom = null;
                    } else {
                        _tmpMinutesFrom = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesFrom);
                    }
                    final Integer _tmpMinutesTo;
                    if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                        _tmpMinutesTo = null;
                    } else {
                        _tmpMinutesTo = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesTo);
                    }
                    _tmpDepartureStArrivalState = new TrainState(_tmpKey, _tmpType, _tmpFactTime, _tmpMinutesFrom, _tmpMinutesTo);
                }
                final TrainState _tmpDepartureStDepartureState;
                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateType) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                    _tmpDepartureStDepartureState = null;
                } else {
                    final String _tmpKey_1;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey)) {
                        _tmpKey_1 = null;
                    } else {
                        _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateKey);
                    }
                    final String _tmpType_1;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateType)) {
                        _tmpType_1 = null;
                    } else {
                        _tmpType_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateType);
                    }
                    final String _tmpFactTime_1;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime)) {
                        _tmpFactTime_1 = null;
                    } else {
                        _tmpFactTime_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateFactTime);
                    }
                    final Integer _tmpMinutesFrom_1;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom)) {
                        _tmpMinutesFrom_1 = null;
                    } else {
                        _tmpMinutesFrom_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesFrom);
                    }
                    final Integer _tmpMinutesTo_1;
                    if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                        _tmpMinutesTo_1 = null;
                    } else {
                        _tmpMinutesTo_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesTo);
                    }
                    _tmpDepartureStDepartureState = new TrainState(_tmpKey_1, _tmpType_1, _tmpFactTime_1, _tmpMinutesFrom_1, _tmpMinutesTo_1);
                }
                final TrainState _tmpArrivalStArrivalState;
                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateType) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                    _tmpArrivalStArrivalState = null;
                } else {
                    final String _tmpKey_2;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey)) {
                        _tmpKey_2 = null;
                    } else {
                        _tmpKey_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateKey);
                    }
                    final String _tmpType_2;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateType)) {
                        _tmpType_2 = null;
                    } else {
                        _tmpType_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateType);
                    }
                    final String _tmpFactTime_2;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime)) {
                        _tmpFactTime_2 = null;
                    } else {
                        _tmpFactTime_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateFactTime);
                    }
                    final Integer _tmpMinutesFrom_2;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom)) {
                        _tmpMinutesFrom_2 = null;
                    } else {
                        _tmpMinutesFrom_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesFrom);
                    }
                    final Integer _tmpMinutesTo_2;
                    if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                        _tmpMinutesTo_2 = null;
                    } else {
                        _tmpMinutesTo_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesTo);
                    }
                    _tmpArrivalStArrivalState = new TrainState(_tmpKey_2, _tmpType_2, _tmpFactTime_2, _tmpMinutesFrom_2, _tmpMinutesTo_2);
                }
                final TrainState _tmpArrivalStDepartureState;
                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateType) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                    _tmpArrivalStDepartureState = null;
                } else {
                    final String _tmpKey_3;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey)) {
                        _tmpKey_3 = null;
                    } else {
                        _tmpKey_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateKey);
                    }
                    final String _tmpType_3;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateType)) {
                        _tmpType_3 = null;
                    } else {
                        _tmpType_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateType);
                    }
                    final String _tmpFactTime_3;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime)) {
                        _tmpFactTime_3 = null;
                    } else {
                        _tmpFactTime_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateFactTime);
                    }
                    final Integer _tmpMinutesFrom_3;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom)) {
                        _tmpMinutesFrom_3 = null;
                    } else {
                        _tmpMinutesFrom_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesFrom);
                    }
                    final Integer _tmpMinutesTo_3;
                    if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                        _tmpMinutesTo_3 = null;
                    } else {
                        _tmpMinutesTo_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesTo);
                    }
                    _tmpArrivalStDepartureState = new TrainState(_tmpKey_3, _tmpType_3, _tmpFactTime_3, _tmpMinutesFrom_3, _tmpMinutesTo_3);
                }
                // Builds the segment with all four TrainState values and the converted lists in
                // the constructor's fixed argument order.
                _result = new TripSegment(_tmpId,_tmpArrival,_tmpArrivalUtc,_tmpArrivalPlatform,_tmpFrom,_tmpTitleShort,_tmpNumber,_tmpUid,_tmpTitle,_tmpThreadStartTime,_tmpDays,_tmpStops,_tmpDeparture,_tmpDepartureUtc,_tmpDeparturePlatform,_tmpTo,_tmpDuration,_tmpCurrency,_tmpTariff,_tmpExcept,_tmpSubtype,_tmpExpressType,_tmpTripId,_tmpFacilities,_tmpIsTransfer,_tmpTransferPoints,_tmpParentUid,_tmpDepartureStArrivalState,_tmpDepartureStDepartureState,_tmpArrivalStArrivalState,_tmpArrivalStDepartureState,_tmpTrainTariffsPolling,_tmpReceiptSellingTime,_tmpTrainKeys,_tmpAccessorySellingInfo,_tmpCanonicalUid,_tmpTariffIds,_tmpCancelled);
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfSellingInfo)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfSellingInfo);
                }
                // Selling info is set after construction, just as in the list read.
                _result.setSellingInfo(Converters.sellingInfoFromJson(_tmp_10));
            } else {
                // No matching row, so the caller receives null instead of an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Single for one segment of a trip, matched by thread uid and departure prefix,
     * together with its selling tariffs. The arguments are bound now, but the query runs each time
     * the Single is subscribed to. No match is reported through onError as EmptyResultSetException
     * rather than as a null value.
     */
    @Override
    public Single<TripSegmentWithSellingTariffs> getSegmentSingle(String threadUid, String fromCode,
            long tripId) {
        // Uses the same WHERE clause as the reset statement in deleteSegment, so both address the
        // same rows for the same arguments. fromCode is treated as a prefix of departure.
        final String _sql = "SELECT * FROM trip_segment WHERE uid = ? AND trip_id = ? AND departure LIKE ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (threadUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, threadUid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, tripId);
        _argIndex = 3;
        if (fromCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fromCode);
        }
        // createSingle wraps the callable, which runs when the Single is subscribed, on the
        // subscribing thread unless the caller picks a scheduler.
        return RxRoom.createSingle(new Callable<TripSegmentWithSellingTariffs>() {
            @Override
            public TripSegmentWithSellingTariffs call() throws Exception {
                // Copying is allowed here as in getSegmentsWithTariffs, since the cursor is walked
                // twice around the relationship query.
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    // Column indices are resolved on each run of the callable, so every
                    // subscription reads the cursor it just opened.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival");
                    final int _cursorIndexOfArrivalUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_utc");
                    final int _cursorIndexOfArrivalPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalPlatform");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fromEsr");
                    final int _cursorIndexOfTitleShort = CursorUtil.getColumnIndexOrThrow(_cursor, "titleShort");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThreadStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_start_time");
                    final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
                    final int _cursorIndexOfStops = CursorUtil.getColumnIndexOrThrow(_cursor, "stops");
                    final int _cursorIndexOfSellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "selling_info");
                    final int _cursorIndexOfDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "departure");
                    final int _cursorIndexOfDepartureUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_utc");
                    final int _cursorIndexOfDeparturePlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "departurePlatform");
                    final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "toEsr");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfTariff = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff");
                    final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
                    final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
                    final int _cursorIndexOfExpressType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
                    final int _cursorIndexOfFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "facilities");
                    final int _cursorIndexOfIsTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_transfer");
                    final int _cursorIndexOfTransferPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "transfer_points");
                    final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_uid");
                    final int _cursorIndexOfTrainTariffsPolling = CursorUtil.getColumnIndexOrThrow(_cursor, "train_tariffs_polling");
                    final int _cursorIndexOfReceiptSellingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_selling_time");
                    final int _cursorIndexOfTrainKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "train_keys");
                    final int _cursorIndexOfAccessorySellingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_selling_info");
                    final int _cursorIndexOfCanonicalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_uid");
                    final int _cursorIndexOfTariffIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tariffs_ids");
                    final int _cursorIndexOfCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled");
                    final int _cursorIndexOfDepartureStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_key");
                    final int _cursorIndexOfDepartureStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_type");
                    final int _cursorIndexOfDepartureStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_fact_time");
                    final int _cursorIndexOfDepartureStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_from");
                    final int _cursorIndexOfDepartureStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_arrival_state_minutes_to");
                    final int _cursorIndexOfDepartureStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_key");
                    final int _cursorIndexOfDepartureStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_type");
                    final int _cursorIndexOfDepartureStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_fact_time");
                    final int _cursorIndexOfDepartureStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_from");
                    final int _cursorIndexOfDepartureStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_state_minutes_to");
                    final int _cursorIndexOfArrivalStArrivalStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_key");
                    final int _cursorIndexOfArrivalStArrivalStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_type");
                    final int _cursorIndexOfArrivalStArrivalStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_fact_time");
                    final int _cursorIndexOfArrivalStArrivalStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_from");
                    final int _cursorIndexOfArrivalStArrivalStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_state_minutes_to");
                    final int _cursorIndexOfArrivalStDepartureStateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_key");
                    final int _cursorIndexOfArrivalStDepartureStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_type");
                    final int _cursorIndexOfArrivalStDepartureStateFactTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_fact_time");
                    final int _cursorIndexOfArrivalStDepartureStateMinutesFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_from");
                    final int _cursorIndexOfArrivalStDepartureStateMinutesTo = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_departure_state_minutes_to");
                    // The id of every matched row is collected, so tariffs are fetched for all
                    // matches even though only the first row becomes the result.
                    final HashMap<Long, ArrayList<SellingTariff>> _collectionSellingTariffs = new HashMap<Long, ArrayList<SellingTariff>>();
                    while (_cursor.moveToNext()) {
                        final Long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<SellingTariff> _tmpSellingTariffsCollection = _collectionSellingTariffs.get(_tmpKey);
                        if (_tmpSellingTariffsCollection == null) {
                            _tmpSellingTariffsCollection = new ArrayList<SellingTariff>();
                            _collectionSellingTariffs.put(_tmpKey, _tmpSellingTariffsCollection);
                        }
                    }
                    // Rewinds after collecting ids; the fetch below must run before the first row
                    // is turned into a result.
                    _cursor.moveToPosition(-1);
                    // The fetch runs inside the callable, so the tariffs reflect the database as
                    // it is at subscription time, just like the segment row.
                    __fetchRelationshipSellingTariffAsRuYandexRaspDataModelSellingTariff(_collectionSellingTariffs);
                    final TripSegmentWithSellingTariffs _result;
                    // Only the first row becomes a result. When several segments share uid, trip
                    // and departure prefix, the others contribute tariffs to the map but are not
                    // returned.
                    if (_cursor.moveToFirst()) {
                        final TripSegment _tmpTripSegment;
                        // An all-NULL row gives a null segment inside a non-null wrapper, so such
                        // a row still counts as a result and does not raise the empty-result
                        // error.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfArrival) && _cursor.isNull(_cursorIndexOfArrivalUtc) && _cursor.isNull(_cursorIndexOfArrivalPlatform) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTitleShort) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThreadStartTime) && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfStops) && _cursor.isNull(_cursorIndexOfSellingInfo) && _cursor.isNull(_cursorIndexOfDeparture) && _cursor.isNull(_cursorIndexOfDepartureUtc) && _cursor.isNull(_cursorIndexOfDeparturePlatform) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfTariff) && _cursor.isNull(_cursorIndexOfExcept) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfExpressType) && _cursor.isNull(_cursorIndexOfTripId) && _cursor.isNull(_cursorIndexOfFacilities) && _cursor.isNull(_cursorIndexOfIsTransfer) && _cursor.isNull(_cursorIndexOfTransferPoints) && _cursor.isNull(_cursorIndexOfParentUid) && _cursor.isNull(_cursorIndexOfTrainTariffsPolling) && _cursor.isNull(_cursorIndexOfReceiptSellingTime) && _cursor.isNull(_cursorIndexOfTrainKeys) && _cursor.isNull(_cursorIndexOfAccessorySellingInfo) && _cursor.isNull(_cursorIndexOfCanonicalUid) && _cursor.isNull(_cursorIndexOfTariffIds) && _cursor.isNull(_cursorIndexOfCancelled) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateType) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateType) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateType) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateType) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                            _tmpTripSegment = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpArrival;
                            if (_cursor.isNull(_cursorIndexOfArrival)) {
                                _tmpArrival = null;
                            } else {
                                _tmpArrival = _cursor.getString(_cursorIndexOfArrival);
                            }
                            final String _tmpArrivalUtc;
                            if (_cursor.isNull(_cursorIndexOfArrivalUtc)) {
                                _tmpArrivalUtc = null;
                            } else {
                                _tmpArrivalUtc = _cursor.getString(_cursorIndexOfArrivalUtc);
                            }
                            final String _tmpArrivalPlatform;
                            if (_cursor.isNull(_cursorIndexOfArrivalPlatform)) {
                                _tmpArrivalPlatform = null;
                            } else {
                                _tmpArrivalPlatform = _cursor.getString(_cursorIndexOfArrivalPlatform);
                            }
                            final String _tmpFrom;
                            if (_cursor.isNull(_cursorIndexOfFrom)) {
                                _tmpFrom = null;
                            } else {
                                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                            }
                            final String _tmpTitleShort;
                            if (_cursor.isNull(_cursorIndexOfTitleShort)) {
                                _tmpTitleShort = null;
                            } else {
                                _tmpTitleShort = _cursor.getString(_cursorIndexOfTitleShort);
                            }
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            final String _tmpUid;
                            if (_cursor.isNull(_cursorIndexOfUid)) {
                                _tmpUid = null;
                            } else {
                                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                            }
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpThreadStartTime;
                            if (_cursor.isNull(_cursorIndexOfThreadStartTime)) {
                                _tmpThreadStartTime = null;
                            } else {
                                _tmpThreadStartTime = _cursor.getString(_cursorIndexOfThreadStartTime);
                            }
                            final String _tmpDays;
                            if (_cursor.isNull(_cursorIndexOfDays)) {
                                _tmpDays = null;
                            } else {
                                _tmpDays = _cursor.getString(_cursorIndexOfDays);
                            }
                            final String _tmpStops;
                            if (_cursor.isNull(_cursorIndexOfStops)) {
                                _tmpStops = null;
                            } else {
                                _tmpStops = _cursor.getString(_cursorIndexOfStops);
                            }
                            final String _tmpDeparture;
                            if (_cursor.isNull(_cursorIndexOfDeparture)) {
                                _tmpDeparture = null;
                            } else {
                                _tmpDeparture = _cursor.getString(_cursorIndexOfDeparture);
                            }
                            final String _tmpDepartureUtc;
                            if (_cursor.isNull(_cursorIndexOfDepartureUtc)) {
                                _tmpDepartureUtc = null;
                            } else {
                                _tmpDepartureUtc = _cursor.getString(_cursorIndexOfDepartureUtc);
                            }
                            final String _tmpDeparturePlatform;
                            if (_cursor.isNull(_cursorIndexOfDeparturePlatform)) {
                                _tmpDeparturePlatform = null;
                            } else {
                                _tmpDeparturePlatform = _cursor.getString(_cursorIndexOfDeparturePlatform);
                            }
                            final String _tmpTo;
                            if (_cursor.isNull(_cursorIndexOfTo)) {
                                _tmpTo = null;
                            } else {
                                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                            }
                            final int _tmpDuration;
                            // Duration is read with getInt, so a NULL column becomes 0 here too.
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                            final String _tmpCurrency;
                            if (_cursor.isNull(_cursorIndexOfCurrency)) {
                                _tmpCurrency = null;
                            } else {
                                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                            }
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfTariff)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfTariff);
                            }
                            final BigDecimal _tmpTariff;
                            _tmpTariff = Converters.bigDecimalFromString(_tmp);
                            final String _tmpExcept;
                            if (_cursor.isNull(_cursorIndexOfExcept)) {
                                _tmpExcept = null;
                            } else {
                                _tmpExcept = _cursor.getString(_cursorIndexOfExcept);
                            }
                            final Subtype _tmpSubtype;
                            final byte[] _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfSubtype)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getBlob(_cursorIndexOfSubtype);
                            }
                            _tmpSubtype = Converters.subtypeFromBytes(_tmp_1);
                            final String _tmpExpressType;
                            if (_cursor.isNull(_cursorIndexOfExpressType)) {
                                _tmpExpressType = null;
                            } else {
                                _tmpExpressType = _cursor.getString(_cursorIndexOfExpressType);
                            }
                            final long _tmpTripId;
                            _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
                            final ArrayList _tmpFacilities;
                            final byte[] _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfFacilities)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getBlob(_cursorIndexOfFacilities);
                            }
                            _tmpFacilities = Converters.deserializeArrayList(_tmp_2);
                            final boolean _tmpIsTransfer;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTransfer);
                            _tmpIsTransfer = _tmp_3 != 0;
                            final List _tmpTransferPoints;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfTransferPoints)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfTransferPoints);
                            }
                            // Transfer points are parsed from JSON exactly as in the other full
                            // reads.
                            _tmpTransferPoints = Converters.transferPointsFromJson(_tmp_4);
                            final String _tmpParentUid;
                            if (_cursor.isNull(_cursorIndexOfParentUid)) {
                                _tmpParentUid = null;
                            } else {
                                _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
                            }
                            final boolean _tmpTrainTariffsPolling;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfTrainTariffsPolling);
                            _tmpTrainTariffsPolling = _tmp_5 != 0;
                            final String _tmpReceiptSellingTime;
                            if (_cursor.isNull(_cursorIndexOfReceiptSellingTime)) {
                                _tmpReceiptSellingTime = null;
                            } else {
                                _tmpReceiptSellingTime = _cursor.getString(_cursorIndexOfReceiptSellingTime);
                            }
                            final List _tmpTrainKeys;
                            final String _tmp_6;
                            if (_cursor.isNull(_cursorIndexOfTrainKeys)) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfTrainKeys);
                            }
                            _tmpTrainKeys = Converters.stringListFromJson(_tmp_6);
                            final AccessorySellingInfo _tmpAccessorySellingInfo;
                            final String _tmp_7;
                            if (_cursor.isNull(_cursorIndexOfAccessorySellingInfo)) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_cursorIndexOfAccessorySellingInfo);
                            }
                            _tmpAccessorySellingInfo = Converters.accessorySellingInfoFromJson(_tmp_7);
                            final String _tmpCanonicalUid;
                            if (_cursor.isNull(_cursorIndexOfCanonicalUid)) {
                                _tmpCanonicalUid = null;
                            } else {
                                _tmpCanonicalUid = _cursor.getString(_cursorIndexOfCanonicalUid);
                            }
                            final List _tmpTariffIds;
                            final String _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfTariffIds)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getString(_cursorIndexOfTariffIds);
                            }
                            _tmpTariffIds = Converters.longListFromJson(_tmp_8);
                            final Boolean _tmpCancelled;
                            final Integer _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfCancelled)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getInt(_cursorIndexOfCancelled);
                            }
                            if (_tmp_9 == null) {
                                _tmpCancelled = null;
                            } else {
                                _tmpCancelled = _tmp_9 != 0;
                            }
                            final TrainState _tmpDepartureStArrivalState;
                            // The TrainState rule here is the same as in the other reads: five
                            // NULL columns mean a null state, and any set column produces a state
                            // object.
                            if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateType) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                                _tmpDepartureStArrivalState = null;
                            } else {
                                final String _tmpKey;
                                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateKey)) {
                                    _tmpKey = null;
                                } else {
                                    _tmpKey = _cursor.getString(_cursorIndexOfDepartureStArrivalStateKey);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfDepartureStArrivalStateType);
                                }
                                final String _tmpFactTime;
                                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateFactTime)) {
                                    _tmpFactTime = null;
                                } else {
                                    _tmpFactTime = _cursor.getString(_cursorIndexOfDepartureStArrivalStateFactTime);
                                }
                                final Integer _tmpMinutesFrom;
                                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesFrom)) {
                                    _tmpMinutesFrom = null;
                                } else {
                                    _tmpMinutesFrom = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesFrom);
                                }
                                final Integer _tmpMinutesTo;
                                if (_cursor.isNull(_cursorIndexOfDepartureStArrivalStateMinutesTo)) {
                                    _tmpMinutesTo = null;
                                } else {
                                    _tmpMinutesTo = _cursor.getInt(_cursorIndexOfDepartureStArrivalStateMinutesTo);
                                }
                                _tmpDepartureStArrivalState = new TrainState(_tmpKey, _tmpType, _tmpFactTime, _tmpMinutesFrom, _tmpMinutesTo);
                            }
                            final TrainState _tmpDepartureStDepartureState;
                            if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateType) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                                _tmpDepartureStDepartureState = null;
                            } else {
                                final String _tmpKey_1;
                                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateKey)) {
                                    _tmpKey_1 = null;
                                } else {
                                    _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateKey);
                                }
                                final String _tmpType_1;
                                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateType)) {
                                    _tmpType_1 = null;
                                } else {
                                    _tmpType_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateType);
                                }
                                final String _tmpFactTime_1;
                                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateFactTime)) {
                                    _tmpFactTime_1 = null;
                                } else {
                                    _tmpFactTime_1 = _cursor.getString(_cursorIndexOfDepartureStDepartureStateFactTime);
                                }
                                final Integer _tmpMinutesFrom_1;
                                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesFrom)) {
                                    _tmpMinutesFrom_1 = null;
                                } else {
                                    _tmpMinutesFrom_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesFrom);
                                }
                                final Integer _tmpMinutesTo_1;
                                if (_cursor.isNull(_cursorIndexOfDepartureStDepartureStateMinutesTo)) {
                                    _tmpMinutesTo_1 = null;
                                } else {
                                    _tmpMinutesTo_1 = _cursor.getInt(_cursorIndexOfDepartureStDepartureStateMinutesTo);
                                }
                                _tmpDepartureStDepartureState = new TrainState(_tmpKey_1, _tmpType_1, _tmpFactTime_1, _tmpMinutesFrom_1, _tmpMinutesTo_1);
                            }
                            final TrainState _tmpArrivalStArrivalState;
                            if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateType) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                                _tmpArrivalStArrivalState = null;
                            } else {
                                final String _tmpKey_2;
                                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateKey)) {
                                    _tmpKey_2 = null;
                                } else {
                                    _tmpKey_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateKey);
                                }
                                final String _tmpType_2;
                                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateType)) {
                                    _tmpType_2 = null;
                                } else {
                                    _tmpType_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateType);
                                }
                                final String _tmpFactTime_2;
                                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateFactTime)) {
                                    _tmpFactTime_2 = null;
                                } else {
                                    _tmpFactTime_2 = _cursor.getString(_cursorIndexOfArrivalStArrivalStateFactTime);
                                }
                                final Integer _tmpMinutesFrom_2;
                                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesFrom)) {
                                    _tmpMinutesFrom_2 = null;
                                } else {
                                    _tmpMinutesFrom_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesFrom);
                                }
                                final Integer _tmpMinutesTo_2;
                                if (_cursor.isNull(_cursorIndexOfArrivalStArrivalStateMinutesTo)) {
                                    _tmpMinutesTo_2 = null;
                                } else {
                                    _tmpMinutesTo_2 = _cursor.getInt(_cursorIndexOfArrivalStArrivalStateMinutesTo);
                                }
                                _tmpArrivalStArrivalState = new TrainState(_tmpKey_2, _tmpType_2, _tmpFactTime_2, _tmpMinutesFrom_2, _tmpMinutesTo_2);
                            }
                            final TrainState _tmpArrivalStDepartureState;
                            if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateType) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom) && _cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                                _tmpArrivalStDepartureState = null;
                            } else {
                                final String _tmpKey_3;
                                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateKey)) {
                                    _tmpKey_3 = null;
                                } else {
                                    _tmpKey_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateKey);
                                }
                                final String _tmpType_3;
                                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateType)) {
                                    _tmpType_3 = null;
                                } else {
                                    _tmpType_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateType);
                                }
                                final String _tmpFactTime_3;
                                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateFactTime)) {
                                    _tmpFactTime_3 = null;
                                } else {
                                    _tmpFactTime_3 = _cursor.getString(_cursorIndexOfArrivalStDepartureStateFactTime);
                                }
                                final Integer _tmpMinutesFrom_3;
                                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesFrom)) {
                                    _tmpMinutesFrom_3 = null;
                                } else {
                                    _tmpMinutesFrom_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesFrom);
                                }
                                final Integer _tmpMinutesTo_3;
                                if (_cursor.isNull(_cursorIndexOfArrivalStDepartureStateMinutesTo)) {
                                    _tmpMinutesTo_3 = null;
                                } else {
                                    _tmpMinutesTo_3 = _cursor.getInt(_cursorIndexOfArrivalStDepartureStateMinutesTo);
                                }
                                _tmpArrivalStDepartureState = new TrainState(_tmpKey_3, _tmpType_3, _tmpFactTime_3, _tmpMinutesFrom_3, _tmpMinutesTo_3);
                            }
                            // Builds the TripSegment in the same argument order as in getSegment
                            // and getSegmentsWithTariffs.
                            _tmpTripSegment = new TripSegment(_tmpId,_tmpArrival,_tmpArrivalUtc,_tmpArrivalPlatform,_tmpFrom,_tmpTitleShort,_tmpNumber,_tmpUid,_tmpTitle,_tmpThreadStartTime,_tmpDays,_tmpStops,_tmpDeparture,_tmpDepartureUtc,_tmpDeparturePlatform,_tmpTo,_tmpDuration,_tmpCurrency,_tmpTariff,_tmpExcept,_tmpSubtype,_tmpExpressType,_tmpTripId,_tmpFacilities,_tmpIsTransfer,_tmpTransferPoints,_tmpParentUid,_tmpDepartureStArrivalState,_tmpDepartureStDepartureState,_tmpArrivalStArrivalState,_tmpArrivalStDepartureState,_tmpTrainTariffsPolling,_tmpReceiptSellingTime,_tmpTrainKeys,_tmpAccessorySellingInfo,_tmpCanonicalUid,_tmpTariffIds,_tmpCancelled);
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfSellingInfo)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfSellingInfo);
                            }
                            // Attaches selling info through the setter, since the constructor has
                            // no slot for it.
                            _tmpTripSegment.setSellingInfo(Converters.sellingInfoFromJson(_tmp_10));
                        }
                        final ArrayList<SellingTariff> _tmpSellingTariffsCollection_1;
                        final Long _tmpKey_4;
                        _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                        _tmpSellingTariffsCollection_1 = _collectionSellingTariffs.get(_tmpKey_4);
                        final ArrayList<SellingTariff> _tmpSellingTariffsCollection_1Result;
                        if (_tmpSellingTariffsCollection_1 == null) {
                            _tmpSellingTariffsCollection_1Result = new ArrayList<SellingTariff>();
                        } else {
                            _tmpSellingTariffsCollection_1Result = _tmpSellingTariffsCollection_1;
                        }
                        // The wrapper receives the first row's segment and the list gathered for
                        // that row's id.
                        _result = new TripSegmentWithSellingTariffs(_tmpTripSegment,_tmpSellingTariffsCollection_1Result);
                    } else {
                        _result = null;
                    }
                    // A null result, which only comes from an empty cursor, is turned into
                    // EmptyResultSetException carrying the SQL text, because a Single cannot emit
                    // null.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object has to stay usable for
                    // later subscriptions.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is returned to its pool only when the callable is finalized by the
                // garbage collector, so every resubscription reuses the same bound arguments.
                _statement.release();
            }
        });
    }

    /**
     * Wraps the inherited findSegment in a transaction. Its result is returned only after the
     * transaction is marked successful, and an exception from super rolls back any writes it made.
     */
    @Override
    public TripSegment findSegment(final TariffInfoDao tariffInfoDao, final String segmentKey,
            final long tripId) {
        __db.beginTransaction();
        try {
            TripSegment _result = super.findSegment(tariffInfoDao, segmentKey, tripId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces a full row and returns the rowid SQLite reports for it. With INSERT OR
     * REPLACE, a clash on an existing key replaces that row instead of failing.
     */
    @Override
    public long insertSegment(TripSegment tripSegment) {
        // Blocks the call during a suspending transaction, just like the other direct writes.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the segment through the adapter's bind method and runs the
            // insert inside the transaction opened just before.
            long _result = __insertionAdapterOfTripSegment.insertAndReturnId(tripSegment);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes one train state into the arrival_state_* columns of every row whose arrival_state_key
     * matches, through the statement kept in __preparedStmtOfUpdateStopStates. The placeholders
     * are filled in order from factTime, minutesFrom, minutesTo, state and type. The fourth sets
     * arrival_state_type and the fifth is the key in the WHERE clause.
     */
    @Override
    void updateArrivalStates(String type, String factTime, Integer minutesFrom, Integer minutesTo,
            String state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStopStates.acquire();
        // Nullable arguments bind NULL, so passing null minutes or a null fact time clears the
        // stored value instead of leaving it unchanged.
        if (factTime == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, factTime);
        }
        if (minutesFrom == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, minutesFrom);
        }
        if (minutesTo == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, minutesTo);
        }
        if (state == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, state);
        }
        if (type == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, type);
        }
        // Zero matching rows is not an error; the update simply changes nothing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to its holder after the transaction ends, whether the update
            // succeeded or threw.
            __preparedStmtOfUpdateStopStates.release(_stmt);
        }
    }

    /**
     * Writes one train state into the arrival_departure_state_* columns, through the statement
     * kept in __preparedStmtOfUpdateTransitStates. The arguments fill the five placeholders in the
     * order factTime, minutesFrom, minutesTo, state, type, so state sets
     * arrival_departure_state_type and type selects rows by arrival_departure_state_key.
     */
    @Override
    void updateDepartureStates(String type, String factTime, Integer minutesFrom, Integer minutesTo,
            String state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransitStates.acquire();
        if (factTime == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, factTime);
        }
        if (minutesFrom == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, minutesFrom);
        }
        if (minutesTo == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, minutesTo);
        }
        if (state == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, state);
        }
        if (type == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, type);
        }
        // Runs in its own transaction. When applyTrainStates calls this from inside its
        // transaction, the update nests into that outer one.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTransitStates.release(_stmt);
        }
    }

    /**
     * Writes one train state into the departure_arrival_state_* columns, through the statement
     * kept in __preparedStmtOfUpdateArrivalStates. The argument order into the placeholders is
     * factTime, minutesFrom, minutesTo, state, type, so state sets departure_arrival_state_type
     * and type matches departure_arrival_state_key.
     */
    @Override
    void updateStopStates(String type, String factTime, Integer minutesFrom, Integer minutesTo,
            String state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateArrivalStates.acquire();
        if (factTime == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, factTime);
        }
        if (minutesFrom == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, minutesFrom);
        }
        if (minutesTo == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, minutesTo);
        }
        if (state == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, state);
        }
        if (type == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, type);
        }
        // One execution can update several rows at once when segments share the same state key.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateArrivalStates.release(_stmt);
        }
    }

    /**
     * Writes one train state into the departure_state_* columns, through the statement kept in
     * __preparedStmtOfUpdateDepartureStates. The placeholder order is the same as in the three
     * methods above: state sets departure_state_type and type matches departure_state_key.
     */
    @Override
    void updateTransitStates(String type, String factTime, Integer minutesFrom, Integer minutesTo,
            String state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDepartureStates.acquire();
        if (factTime == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, factTime);
        }
        if (minutesFrom == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, minutesFrom);
        }
        if (minutesTo == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, minutesTo);
        }
        if (state == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, state);
        }
        if (type == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, type);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release pairs with the acquire at the top of the method, so the shared statement
            // is free for the next call.
            __preparedStmtOfUpdateDepartureStates.release(_stmt);
        }
    }

    /**
     * Wraps the inherited loadSegmentAndReset in a transaction. Reading the segment and any reset
     * that super performs therefore commit together or roll back together.
     */
    @Override
    public TripSegment loadSegmentAndReset(final TariffInfoDao tariffInfoDao,
            final String segmentKey, final long tripId) {
        __db.beginTransaction();
        try {
            TripSegment _result = super.loadSegmentAndReset(tariffInfoDao, segmentKey, tripId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores the JSON form of sellingInfo on the row with the given id and sets
     * train_tariffs_polling to 0 in one statement. An id with no row changes nothing.
     */
    @Override
    public void updateSellingInfo(long id, SellingInfo sellingInfo) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSellingInfo.acquire();
        int _argIndex = 1;
        // Converts first. A null result from the converter binds NULL, which leaves selling_info
        // empty while polling is still cleared.
        final String _tmp = Converters.sellingInfoToJson(sellingInfo);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The id is the second placeholder because the SQL sets selling_info before the WHERE
        // clause.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSellingInfo.release(_stmt);
        }
    }

    /**
     * Wraps the inherited attachSellingInfo in a transaction, so the lookup by segment key and the
     * write of the new selling info are committed as one unit.
     */
    @Override
    public TripSegment attachSellingInfo(final TariffInfoDao tariffInfoDao,
            final String segmentKey, final SellingInfo sellingInfo, final long tripId) {
        __db.beginTransaction();
        try {
            TripSegment _result = super.attachSellingInfo(tariffInfoDao, segmentKey, sellingInfo, tripId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited applyTrainStates, which receives four maps of TrainState keyed by string,
     * in one transaction. An exception part-way rolls back the state updates already made through
     * this database.
     */
    @Override
    public void applyTrainStates(Map<String, TrainState> stopSSTStates,
            Map<String, TrainState> stopSSDStates, Map<String, TrainState> transitSSTStates,
            Map<String, TrainState> transitSSDStates) {
        __db.beginTransaction();
        try {
            super.applyTrainStates(stopSSTStates, stopSSDStates, transitSSTStates, transitSSDStates);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears train_tariffs_polling for one row and leaves selling_info unchanged. A missing id
     * changes nothing.
     */
    @Override
    void resetTrainTariffs(long id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetTrainTariffs.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetTrainTariffs.release(_stmt);
        }
    }

    /**
     * Fills each list in _map with the SellingTariff rows linked to that segment id through
     * trip_segment_selling_tariff_cross_ref. The lists are changed in place, so callers see the
     * results through the map they passed in. Rows are appended rather than replaced.
     */
    private void __fetchRelationshipSellingTariffAsRuYandexRaspDataModelSellingTariff(
            final HashMap<Long, ArrayList<SellingTariff>> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        // No ids means no query runs, and every list stays empty.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters, so large key sets are fetched in chunks
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Chunk maps hold the same list objects as _map, so tariffs found by the recursive
            // calls land in the caller's lists. For example, 2,000 keys with the limit at 999 run
            // three queries, for 999, 999 and 2 keys.
            HashMap<Long, ArrayList<SellingTariff>> _tmpInnerMap = new HashMap<Long, ArrayList<SellingTariff>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            for (Long _mapKey : __mapKeySet) {
                _tmpInnerMap.put(_mapKey, _map.get(_mapKey));
                _tmpIndex++;
                // Each full chunk is fetched at once and a new empty chunk is started.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipSellingTariffAsRuYandexRaspDataModelSellingTariff(_tmpInnerMap);
                    _tmpInnerMap = new HashMap<Long, ArrayList<SellingTariff>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // The final partial chunk is fetched here. A key count that is an exact multiple of
            // the limit leaves _tmpIndex at 0 and skips this call.
            if (_tmpIndex > 0) {
                __fetchRelationshipSellingTariffAsRuYandexRaspDataModelSellingTariff(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SELECT lists the thirteen selling_tariff columns first and the junction's
        // trip_segment_id last. Positions 0 to 12 are therefore tariff fields and position 13 is
        // the owning segment id.
        _stringBuilder.append("SELECT `selling_tariff`.`id` AS `id`,`selling_tariff`.`name` AS `name`,`selling_tariff`.`type` AS `type`,`selling_tariff`.`partner` AS `partner`,`selling_tariff`.`provider` AS `provider`,`selling_tariff`.`description` AS `description`,`selling_tariff`.`book_data` AS `book_data`,`selling_tariff`.`valid_from` AS `valid_from`,`selling_tariff`.`valid_until` AS `valid_until`,`selling_tariff`.`price` AS `price`,`selling_tariff`.`id_in_trip` AS `id_in_trip`,`selling_tariff`.`trip_id` AS `trip_id`,`selling_tariff`.`discount_key` AS `discount_key`,_junction.`trip_segment_id` FROM `trip_segment_selling_tariff_cross_ref` AS _junction INNER JOIN `selling_tariff` ON (_junction.`selling_tariff_id` = `selling_tariff`.`id`) WHERE _junction.`trip_segment_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one placeholder per key, separated by commas; for example, three keys give
        // ?,?,?.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per key, with nothing else in the query to bind.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows the key set's iteration order, which does not matter for an IN list.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // A single forward read, so no copy is requested.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Fixed positions replace name lookups here. They are valid because the column list
            // above is spelled out in full.
            final int _itemKeyIndex = 13;
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfName = 1;
            final int _cursorIndexOfType = 2;
            final int _cursorIndexOfPartner = 3;
            final int _cursorIndexOfProvider = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfBookData = 6;
            final int _cursorIndexOfValidFrom = 7;
            final int _cursorIndexOfValidUntil = 8;
            final int _cursorIndexOfPrice = 9;
            final int _cursorIndexOfIdInTrip = 10;
            final int _cursorIndexOfTripId = 11;
            final int _cursorIndexOfDiscountKey = 12;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // The segment id at position 13 picks the list to append to. A row whose id is not
                // in the map is skipped.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<SellingTariff> _tmpRelation = _map.get(_tmpKey);
                // A tariff linked to several segments is built once per link, so each list gets
                // its own SellingTariff object.
                if (_tmpRelation != null) {
                    final SellingTariff _item_1;
                    final Long _tmpId;
                    // The tariff id is a nullable Long, unlike the segment id, so a NULL id is
                    // kept as null.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final TariffTypeCode _tmpTypeCode;
                    // The type text is turned into a TariffTypeCode by the converter field. The
                    // raw string is not kept on the tariff.
                    _tmpTypeCode = __tariffTypeCodeConverter.fromDatabaseValue(_tmpType);
                    final String _tmpPartner;
                    if (_cursor.isNull(_cursorIndexOfPartner)) {
                        _tmpPartner = null;
                    } else {
                        _tmpPartner = _cursor.getString(_cursorIndexOfPartner);
                    }
                    final String _tmpProvider;
                    if (_cursor.isNull(_cursorIndexOfProvider)) {
                        _tmpProvider = null;
                    } else {
                        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                    }
                    final SellingProvider _tmpProvider1;
                    // The provider text is turned into a SellingProvider by the other converter
                    // field.
                    _tmpProvider1 = __sellingProviderConverter.fromDatabaseValue(_tmpProvider);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpBookData;
                    if (_cursor.isNull(_cursorIndexOfBookData)) {
                        _tmpBookData = null;
                    } else {
                        _tmpBookData = _cursor.getString(_cursorIndexOfBookData);
                    }
                    final String _tmpValidFrom;
                    if (_cursor.isNull(_cursorIndexOfValidFrom)) {
                        _tmpValidFrom = null;
                    } else {
                        _tmpValidFrom = _cursor.getString(_cursorIndexOfValidFrom);
                    }
                    final String _tmpValidUntil;
                    if (_cursor.isNull(_cursorIndexOfValidUntil)) {
                        _tmpValidUntil = null;
                    } else {
                        _tmpValidUntil = _cursor.getString(_cursorIndexOfValidUntil);
                    }
                    final double _tmpPrice;
                    // price, id_in_trip and trip_id are primitives read without null checks, so a
                    // NULL in any of them reads as 0.
                    _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                    final long _tmpIdInTrip;
                    _tmpIdInTrip = _cursor.getLong(_cursorIndexOfIdInTrip);
                    final long _tmpTripId;
                    _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
                    final String _tmpDiscountKey;
                    if (_cursor.isNull(_cursorIndexOfDiscountKey)) {
                        _tmpDiscountKey = null;
                    } else {
                        _tmpDiscountKey = _cursor.getString(_cursorIndexOfDiscountKey);
                    }
                    // The constructor order follows the column positions 0 to 12, with type and
                    // provider already converted.
                    _item_1 = new SellingTariff(_tmpId,_tmpName,_tmpTypeCode,_tmpPartner,_tmpProvider1,_tmpDescription,_tmpBookData,_tmpValidFrom,_tmpValidUntil,_tmpPrice,_tmpIdInTrip,_tmpTripId,_tmpDiscountKey);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed even when building a tariff throws, and any lists already
            // appended to keep their entries.
            _cursor.close();
        }
    }
}

/*
 * Stores and reads `selling_tariff` rows through Room. `insertAll` writes a list in one
 * transaction with INSERT OR REPLACE, `deleteByTripId` removes every row of one trip, and
 * `getByTripId` loads a trip's tariffs together with their related rows. Loading runs in two
 * passes. The first pass scans the tariff cursor and collects tariff ids and discount keys as keys
 * of maps. Helper methods then fill those maps with IN queries, splitting key sets larger than 999
 * into batches. The cursor is rewound, and each result is built from its row plus the filled maps.
 * The database, the insertion adapter, the shared delete statement and the two converters are set
 * up once in the constructor and reused by every call.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.SellingProviderConverter;
import ru.yandex.rasp.data.converter.TariffTypeCodeConverter;
import ru.yandex.rasp.data.model.SellingProvider;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.SellingTariffWithTripSegments;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.TariffTypeCode;
import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.data.model.TripDiscountEntity;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripSegmentWithStations;

/**
 * Every method runs its SQL directly on the calling thread against the `RoomDatabase` passed to
 * the constructor; none of them schedules work elsewhere.
 */
public final class SellingTariffDao_Impl implements SellingTariffDao {
    private final RoomDatabase __db;
    /**
     * Created once in the constructor and reused by `insertAll`; it owns the INSERT statement and
     * the mapping from a `SellingTariff` to its 13 bound values.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSellingTariff;
    /**
     * Turns a `SellingProvider` into the string stored in the `provider` column when binding, and
     * back again when `getByTripId` reads rows.
     */
    private final SellingProviderConverter __sellingProviderConverter = new SellingProviderConverter();
    /**
     * Shared DELETE statement; callers acquire it, bind it and release it, so one compiled
     * statement is reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTripId;
    /**
     * Converts `TariffTypeCode` to and from the string kept in the `type` column, for both writes
     * and reads.
     */
    private final TariffTypeCodeConverter __tariffTypeCodeConverter = new TariffTypeCodeConverter();

    public SellingTariffDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfSellingTariff = new EntityInsertionAdapter<SellingTariff>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row whose primary key or unique constraint clashes with an
                // existing row replaces that row instead of failing the insert. The 13
                // placeholders follow the column list in order, and `bind` must use the same
                // positions.
                return "INSERT OR REPLACE INTO `selling_tariff` (`id`,`name`,`type`,`partner`,`provider`,`description`,`book_data`,`valid_from`,`valid_until`,`price`,`id_in_trip`,`trip_id`,`discount_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SellingTariff sellingTariff) {
                // Each nullable value is checked first because `bindString` and `bindLong` need a
                // non-null argument; null values go in as SQL NULL.
                if (sellingTariff.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, sellingTariff.getId().longValue());
                }
                if (sellingTariff.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sellingTariff.getName());
                }
                // The converter result is null-checked rather than the raw field, so a converter
                // that returns null for a given code still binds NULL.
                String fromTariffTypeCode = SellingTariffDao_Impl.this.__tariffTypeCodeConverter.toDatabaseValue(sellingTariff.getType());
                if (fromTariffTypeCode == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fromTariffTypeCode);
                }
                if (sellingTariff.getPartner() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, sellingTariff.getPartner());
                }
                String provider = SellingTariffDao_Impl.this.__sellingProviderConverter.toDatabaseValue(sellingTariff.getProvider());
                if (provider == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, provider);
                }
                if (sellingTariff.getDescription() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, sellingTariff.getDescription());
                }
                if (sellingTariff.getBookData() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, sellingTariff.getBookData());
                }
                if (sellingTariff.getValidFromDate() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, sellingTariff.getValidFromDate());
                }
                if (sellingTariff.getValidUntilDate() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, sellingTariff.getValidUntilDate());
                }
                // `price`, `idInTrip` and `tripId` are primitives and are always bound, so these
                // three columns never receive NULL from this adapter.
                supportSQLiteStatement.bindDouble(10, sellingTariff.getPrice());
                supportSQLiteStatement.bindLong(11, sellingTariff.getIdInTrip());
                supportSQLiteStatement.bindLong(12, sellingTariff.getTripId());
                if (sellingTariff.getDiscountKey() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, sellingTariff.getDiscountKey());
                }
            }
        };
        // Built once and handed out through acquire/release, so concurrent callers do not share
        // one bound statement at the same moment.
        this.__preparedStmtOfDeleteByTripId = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM selling_tariff " + " WHERE trip_id = ?";
            }
        };
    }

    /**
     * Returns an empty list because the two converters this class uses are created directly as
     * fields.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertAll(List<SellingTariff> list) {
        // Room's guard against running this blocking call inside a suspending transaction; it runs
        // before the transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element of the list is inserted within this one transaction. The returned list
            // holds one row id per inserted element, in the same order as the input.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfSellingTariff.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            // If any insert throws, `setTransactionSuccessful` is skipped and `endTransaction`
            // rolls back the whole batch, so none of the list is kept.
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByTripId(long tripId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool before the transaction starts and is bound
        // with the trip id, which replaces any value left from an earlier call.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByTripId.acquire();
        statement.bindLong(1, tripId);
        this.__db.beginTransaction();
        try {
            // The number of deleted rows is ignored; a trip id with no rows simply deletes
            // nothing.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends and inside `finally`, so the statement goes back
            // to the pool even when the delete throws.
            this.__preparedStmtOfDeleteByTripId.release(statement);
        }
    }

    @Override
    public List<SellingTariffWithTripSegments> getByTripId(long tripId) {
        // The query is acquired from Room's pool and must be released; the `finally` at the end of
        // the method does that on every path.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM selling_tariff WHERE trip_id = ?", 1);
        roomQuery.bindLong(1, tripId);
        this.__db.assertNotSuspendingTransaction();
        // The returned cursor is read twice, once to collect keys and once to build results, so it
        // must support being rewound.
        Cursor cursor = DBUtil.query(this.__db, roomQuery, true, null);
        try {
            // Column indices are resolved by name once; `getColumnIndexOrThrow` fails fast if the
            // table lacks any of these 13 columns.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int partnerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partner");
            int providerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int bookDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "book_data");
            int validFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "valid_from");
            int validUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "valid_until");
            int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int idInTripIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id_in_trip");
            int tripIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int discountKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount_key");
            // Maps each tariff id to the list that will receive its trip segments. The lists are
            // created empty here and filled in place by the segment fetch.
            HashMap segmentsByTariffId = new HashMap();
            // Maps each discount key to its discount. Keys go in with null values, and the
            // discount fetch replaces a value only when a matching `trip_discount` row exists.
            HashMap discountsByKey = new HashMap();
            // First pass: only collects keys. Two rows with the same id share one list, because
            // the `get` check below keeps an existing list.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(idIndex)) {
                    Long id = Long.valueOf(cursor.getLong(idIndex));
                    if (((ArrayList) segmentsByTariffId.get(id)) == null) {
                        segmentsByTariffId.put(id, new ArrayList());
                    }
                }
                // A null discount key is skipped, so rows without a discount never reach the
                // discount query.
                if (!cursor.isNull(discountKeyIndex)) {
                    discountsByKey.put(cursor.getString(discountKeyIndex), null);
                }
            }
            // Rewinds to before the first row so the second `while (cursor.moveToNext())` starts
            // again at row 0; without it the second loop would see no rows.
            cursor.moveToPosition(-1);
            // Fills the lists in `segmentsByTariffId` in place; ids with no linked segments keep
            // their empty list.
            __fetchRelationshiptrip_segmentAsruYandexRaspDataModelTripSegment(segmentsByTariffId);
            // Afterwards each key maps to its `TripDiscountEntity`, or stays null if no
            // `trip_discount` row has that key.
            __fetchRelationshiptrip_discountAsruYandexRaspDataModelTripDiscountEntity(discountsByKey);
            // Sized to the row count because each row yields exactly one result element.
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                SellingTariff sellingTariff = null;
                // A tariff object is built unless all 13 columns are NULL. Here `trip_id` equals
                // the bound, non-null id on every returned row, so the tariff is always built for
                // rows of this query.
                if (!cursor.isNull(idIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(typeIndex) || !cursor.isNull(partnerIndex) || !cursor.isNull(providerIndex) || !cursor.isNull(descriptionIndex) || !cursor.isNull(bookDataIndex) || !cursor.isNull(validFromIndex) || !cursor.isNull(validUntilIndex) || !cursor.isNull(priceIndex) || !cursor.isNull(idInTripIndex) || !cursor.isNull(tripIdIndex) || !cursor.isNull(discountKeyIndex)) {
                    Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    TariffTypeCode tariffTypeCode = this.__tariffTypeCodeConverter.fromDatabaseValue(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                    String partner = cursor.isNull(partnerIndex) ? null : cursor.getString(partnerIndex);
                    SellingProvider sellingProvider = this.__sellingProviderConverter.fromDatabaseValue(cursor.isNull(providerIndex) ? null : cursor.getString(providerIndex));
                    String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                    String bookData = cursor.isNull(bookDataIndex) ? null : cursor.getString(bookDataIndex);
                    String validFrom = cursor.isNull(validFromIndex) ? null : cursor.getString(validFromIndex);
                    String validUntil = cursor.isNull(validUntilIndex) ? null : cursor.getString(validUntilIndex);
                    // These three values are read without a null check and map to the primitive
                    // parameters of the `SellingTariff` constructor.
                    double price = cursor.getDouble(priceIndex);
                    long idInTrip = cursor.getLong(idInTripIndex);
                    long tariffTripId = cursor.getLong(tripIdIndex);
                    String discountKey = cursor.isNull(discountKeyIndex) ? null : cursor.getString(discountKeyIndex);
                    sellingTariff = new SellingTariff(id, name, tariffTypeCode, partner, sellingProvider, description, bookData, validFrom, validUntil, price, idInTrip, tariffTripId, discountKey);
                }
                ArrayList segments = null;
                // A row with a NULL id was never added to the map, so it has no list to look up
                // here.
                if (!cursor.isNull(idIndex)) {
                    segments = (ArrayList) segmentsByTariffId.get(Long.valueOf(cursor.getLong(idIndex)));
                }
                // Falls back to an empty list, so every result carries a non-null segment list.
                if (segments == null) {
                    segments = new ArrayList();
                }
                // The discount is read from the map filled above. Its value is null either when
                // the row has no key or when no discount with that key was found.
                result.add(new SellingTariffWithTripSegments(sellingTariff, segments, !cursor.isNull(discountKeyIndex) ? (TripDiscountEntity) discountsByKey.get(cursor.getString(discountKeyIndex)) : null));
            }
            return result;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Fills each list in `map` with the trip segments linked to that tariff id through
     * `trip_segment_selling_tariff_cross_ref`. A segment linked to several requested tariffs is
     * returned once per link and therefore appears in each of their lists.
     */
    private void __fetchRelationshiptrip_segmentAsruYandexRaspDataModelTripSegment(HashMap<Long, ArrayList<TripSegmentWithStations>> map) {
        Set keySet = map.keySet();
        if (!keySet.isEmpty()) {
            // Example: 2500 keys are split into recursive calls of 999, 999 and 502 keys. Each
            // call has 999 keys or fewer, so it takes the query branch.
            if (map.size() > 999) {
                // SQLite limits the number of bound parameters, so large key sets are loaded in batches
                HashMap batch = new HashMap(999);
                Iterator it = keySet.iterator();
                int i = 0;
                while (it.hasNext()) {
                    Long key = (Long) it.next();
                    // The batch holds the same list objects as `map`. Segments added during the
                    // recursive call therefore land in `map` directly, and no copy back is needed,
                    // unlike the station and discount fetches.
                    batch.put(key, map.get(key));
                    i++;
                    if (i == 999) {
                        __fetchRelationshiptrip_segmentAsruYandexRaspDataModelTripSegment(batch);
                        i = 0;
                        batch = new HashMap(999);
                    }
                }
                // Sends the remaining keys that did not fill a whole batch of 999.
                if (i > 0) {
                    __fetchRelationshiptrip_segmentAsruYandexRaspDataModelTripSegment(batch);
                }
            } else {
                StringBuilder builder = StringUtil.newStringBuilder();
                // The SELECT order fixes the positional indices used below: 0 to 54 are
                // `trip_segment` columns in the listed order, ending with four groups of five
                // state columns at 35 to 54. Adding or moving a column here shifts every index
                // read from this cursor.
                builder.append("SELECT `trip_segment`.`id` AS `id`,`trip_segment`.`arrival` AS `arrival`,`trip_segment`.`arrival_utc` AS `arrival_utc`,`trip_segment`.`arrivalPlatform` AS `arrivalPlatform`,`trip_segment`.`fromEsr` AS `fromEsr`,`trip_segment`.`titleShort` AS `titleShort`,`trip_segment`.`number` AS `number`,`trip_segment`.`uid` AS `uid`,`trip_segment`.`title` AS `title`,`trip_segment`.`thread_start_time` AS `thread_start_time`,`trip_segment`.`days` AS `days`,`trip_segment`.`stops` AS `stops`,`trip_segment`.`selling_info` AS `selling_info`,`trip_segment`.`departure` AS `departure`,`trip_segment`.`departure_utc` AS `departure_utc`,`trip_segment`.`departurePlatform` AS `departurePlatform`,`trip_segment`.`toEsr` AS `toEsr`,`trip_segment`.`duration` AS `duration`,`trip_segment`.`currency` AS `currency`,`trip_segment`.`tariff` AS `tariff`,`trip_segment`.`except` AS `except`,`trip_segment`.`subtype` AS `subtype`,`trip_segment`.`type` AS `type`,`trip_segment`.`trip_id` AS `trip_id`,`trip_segment`.`facilities` AS `facilities`,`trip_segment`.`is_transfer` AS `is_transfer`,`trip_segment`.`transfer_points` AS `transfer_points`,`trip_segment`.`parent_uid` AS `parent_uid`,`trip_segment`.`train_tariffs_polling` AS `train_tariffs_polling`,`trip_segment`.`receipt_selling_time` AS `receipt_selling_time`,`trip_segment`.`train_keys` AS `train_keys`,`trip_segment`.`accessory_selling_info` AS `accessory_selling_info`,`trip_segment`.`canonical_uid` AS `canonical_uid`,`trip_segment`.`tariffs_ids` AS `tariffs_ids`,`trip_segment`.`cancelled` AS `cancelled`,`trip_segment`.`departure_arrival_state_key` AS `departure_arrival_state_key`,`trip_segment`.`departure_arrival_state_type` AS `departure_arrival_state_type`,`trip_segment`.`departure_arrival_state_fact_time` AS `departure_arrival_state_fact_time`,`trip_segment`.`departure_arrival_state_minutes_from` AS `departure_arrival_state_minutes_from`,`trip_segment`.`departure_arrival_state_minutes_to` AS `departure_arrival_state_minutes_to`,`trip_segment`.`departure_state_key` AS `departure_state_key`,`trip_segment`.`departure_state_type` AS `departure_state_type`,`trip_segment`.`departure_state_fact_time` AS `departure_state_fact_time`,`trip_segment`.`departure_state_minutes_from` AS `departure_state_minutes_from`,`trip_segment`.`departure_state_minutes_to` AS `departure_state_minutes_to`,`trip_segment`.`arrival_state_key` AS `arrival_state_key`,`trip_segment`.`arrival_state_type` AS `arrival_state_type`,`trip_segment`.`arrival_state_fact_time` AS `arrival_state_fact_time`,`trip_segment`.`arrival_state_minutes_from` AS `arrival_state_minutes_from`,`trip_segment`.`arrival_state_minutes_to` AS `arrival_state_minutes_to`,`trip_segment`.`arrival_departure_state_key` AS `arrival_departure_state_key`,`trip_segment`.`arrival_departure_state_type` AS `arrival_departure_state_type`,`trip_segment`.`arrival_departure_state_fact_time` AS `arrival_departure_state_fact_time`,`trip_segment`.`arrival_departure_state_minutes_from` AS `arrival_departure_state_minutes_from`,`trip_segment`.`arrival_departure_state_minutes_to` AS `arrival_departure_state_minutes_to`,_junction.`selling_tariff_id` FROM `trip_segment_selling_tariff_cross_ref` AS _junction INNER JOIN `trip_segment` ON (_junction.`trip_segment_id` = `trip_segment`.`id`) WHERE _junction.`selling_tariff_id` IN (");
                int size = keySet.size();
                // Appends one `?` per key, separated by commas, so the IN list has exactly `size`
                // parameters to match the bindings below.
                StringUtil.appendPlaceholders(builder, size);
                builder.append(")");
                // The second argument is the number of arguments to bind and must equal the
                // placeholder count.
                RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), size);
                Iterator keys = keySet.iterator();
                int argIndex = 1;
                while (keys.hasNext()) {
                    Long l = (Long) keys.next();
                    // A null key is bound as NULL. An IN test never matches NULL, so such a key
                    // gets no rows.
                    if (l == null) {
                        roomQuery.bindNull(argIndex);
                    } else {
                        roomQuery.bindLong(argIndex, l.longValue());
                    }
                    argIndex++;
                }
                // This cursor is also read twice, first for station keys and then for segments.
                Cursor cursor = DBUtil.query(this.__db, roomQuery, true, null);
                try {
                    // Keyed by the values in `fromEsr` (column 4) and `toEsr` (column 16), which
                    // are looked up as `station`.`id` values. Each map is filled by its own
                    // station query.
                    HashMap fromStations = new HashMap();
                    HashMap toStations = new HashMap();
                    while (cursor.moveToNext()) {
                        fromStations.put(cursor.getString(4), null);
                        toStations.put(cursor.getString(16), null);
                    }
                    // Rewinds so the segment-building loop below starts again from the first
                    // joined row.
                    cursor.moveToPosition(-1);
                    __fetchRelationshipstation((HashMap<String, Station>) fromStations);
                    __fetchRelationshipstation((HashMap<String, Station>) toStations);
                    while (cursor.moveToNext()) {
                        // column 55 is the junction's selling_tariff_id
                        if (!cursor.isNull(55)) {
                            // A row whose tariff id is not a key of `map` is skipped, so only
                            // requested tariffs receive segments.
                            ArrayList segments = (ArrayList) map.get(Long.valueOf(cursor.getLong(55)));
                            if (segments != null) {
                                // Null only when all 55 segment columns are NULL. Each of the four
                                // `TrainState` arguments is built only if at least one of its five
                                // columns is non-null. Column 12 is not passed to the constructor,
                                // and integer columns 25 and 28 become booleans through `!= 0`.
                                // Column 34 becomes a nullable `Boolean`, so NULL stays null.
                                TripSegment tripSegment = (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33) && cursor.isNull(34) && cursor.isNull(35) && cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47) && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51) && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54)) ? null : new TripSegment(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11), cursor.isNull(13) ? null : cursor.getString(13), cursor.isNull(14) ? null : cursor.getString(14), cursor.isNull(15) ? null : cursor.getString(15), cursor.isNull(16) ? null : cursor.getString(16), cursor.getInt(17), cursor.isNull(18) ? null : cursor.getString(18), Converters.bigDecimalFromString(cursor.isNull(19) ? null : cursor.getString(19)), cursor.isNull(20) ? null : cursor.getString(20), Converters.subtypeFromBytes(cursor.isNull(21) ? null : cursor.getBlob(21)), cursor.isNull(22) ? null : cursor.getString(22), cursor.getLong(23), Converters.deserializeArrayList(cursor.isNull(24) ? null : cursor.getBlob(24)), cursor.getInt(25) != 0, Converters.transferPointsFromJson(cursor.isNull(26) ? null : cursor.getString(26)), cursor.isNull(27) ? null : cursor.getString(27), (cursor.isNull(35) && cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39)) ? null : new TrainState(cursor.isNull(35) ? null : cursor.getString(35), cursor.isNull(36) ? null : cursor.getString(36), cursor.isNull(37) ? null : cursor.getString(37), cursor.isNull(38) ? null : Integer.valueOf(cursor.getInt(38)), cursor.isNull(39) ? null : Integer.valueOf(cursor.getInt(39))), (cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44)) ? null : new TrainState(cursor.isNull(40) ? null : cursor.getString(40), cursor.isNull(41) ? null : cursor.getString(41), cursor.isNull(42) ? null : cursor.getString(42), cursor.isNull(43) ? null : Integer.valueOf(cursor.getInt(43)), cursor.isNull(44) ? null : Integer.valueOf(cursor.getInt(44))), (cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47) && cursor.isNull(48) && cursor.isNull(49)) ? null : new TrainState(cursor.isNull(45) ? null : cursor.getString(45), cursor.isNull(46) ? null : cursor.getString(46), cursor.isNull(47) ? null : cursor.getString(47), cursor.isNull(48) ? null : Integer.valueOf(cursor.getInt(48)), cursor.isNull(49) ? null : Integer.valueOf(cursor.getInt(49))), (cursor.isNull(50) && cursor.isNull(51) && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54)) ? null : new TrainState(cursor.isNull(50) ? null : cursor.getString(50), cursor.isNull(51) ? null : cursor.getString(51), cursor.isNull(52) ? null : cursor.getString(52), cursor.isNull(53) ? null : Integer.valueOf(cursor.getInt(53)), cursor.isNull(54) ? null : Integer.valueOf(cursor.getInt(54))), cursor.getInt(28) != 0, cursor.isNull(29) ? null : cursor.getString(29), Converters.stringListFromJson(cursor.isNull(30) ? null : cursor.getString(30)), Converters.accessorySellingInfoFromJson(cursor.isNull(31) ? null : cursor.getString(31)), cursor.isNull(32) ? null : cursor.getString(32), Converters.longListFromJson(cursor.isNull(33) ? null : cursor.getString(33)), cursor.isNull(34) ? null : Boolean.valueOf(cursor.getInt(34) != 0));
                                if (tripSegment != null) {
                                    // `selling_info` (column 12) is attached through a setter
                                    // after construction and only on a non-null segment.
                                    tripSegment.setSellingInfo(Converters.sellingInfoFromJson(cursor.isNull(12) ? null : cursor.getString(12)));
                                }
                                // SellingTariffWithTripSegments holds the segments themselves.
                                segments.add(tripSegment);
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Replaces each key's null value with the `Station` whose `id` equals the key. Keys with no
     * matching station keep a null value.
     */
    private void __fetchRelationshipstation(HashMap<String, Station> map) {
        Set keySet = map.keySet();
        if (!keySet.isEmpty()) {
            if (map.size() > 999) {
                // SQLite limits the number of bound parameters, so large key sets are loaded in batches
                HashMap batch = new HashMap(999);
                Iterator it = keySet.iterator();
                int i = 0;
                while (it.hasNext()) {
                    // Batch entries start as null, and `putAll` then copies the stations found by
                    // the recursive call back into `map`. Keys that were not found are copied back
                    // as null.
                    batch.put((String) it.next(), null);
                    i++;
                    if (i == 999) {
                        __fetchRelationshipstation((HashMap<String, Station>) batch);
                        map.putAll(batch);
                        i = 0;
                        batch = new HashMap(999);
                    }
                }
                if (i > 0) {
                    __fetchRelationshipstation((HashMap<String, Station>) batch);
                    map.putAll(batch);
                }
            } else {
                StringBuilder builder = StringUtil.newStringBuilder();
                // Positional reads below depend on this column order: 0 is `id`, 19 is
                // `station_type_id`.
                builder.append("SELECT `id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id` FROM `station` WHERE `id` IN (");
                int size = keySet.size();
                StringUtil.appendPlaceholders(builder, size);
                builder.append(")");
                RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), size);
                Iterator keys = keySet.iterator();
                int argIndex = 1;
                while (keys.hasNext()) {
                    String str = (String) keys.next();
                    if (str == null) {
                        roomQuery.bindNull(argIndex);
                    } else {
                        roomQuery.bindString(argIndex, str);
                    }
                    argIndex++;
                }
                // Read once, front to back, so no rewind is needed.
                Cursor cursor = DBUtil.query(this.__db, roomQuery, false, null);
                try {
                    // Returns early and leaves every value null if the result set has no `id`
                    // column; the `finally` still closes the cursor.
                    int columnIndex = CursorUtil.getColumnIndex(cursor, "id");
                    if (columnIndex == -1) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(columnIndex);
                        // Ignores any row whose id was not requested, so the map keeps exactly the
                        // caller's key set.
                        if (map.containsKey(key)) {
                            String id = cursor.isNull(0) ? null : cursor.getString(0);
                            String direction = cursor.isNull(1) ? null : cursor.getString(1);
                            String city = cursor.isNull(2) ? null : cursor.getString(2);
                            String title = cursor.isNull(3) ? null : cursor.getString(3);
                            // `importance`, `need_directions`, the coordinates, `raspCode`,
                            // `is_meta` and `hide_for_suggests` feed primitive constructor
                            // parameters and are read without null checks. The flag columns become
                            // booleans through `!= 0`.
                            int importance = cursor.getInt(4);
                            String region = cursor.isNull(5) ? null : cursor.getString(5);
                            boolean needDirections = cursor.getInt(6) != 0;
                            double latitude = cursor.getDouble(7);
                            double longitude = cursor.getDouble(8);
                            String titleShort = cursor.isNull(9) ? null : cursor.getString(9);
                            long raspCode = cursor.getLong(10);
                            String country = cursor.isNull(11) ? null : cursor.getString(11);
                            String countryCode = cursor.isNull(12) ? null : cursor.getString(12);
                            String esr = cursor.isNull(13) ? null : cursor.getString(13);
                            String titleSearch = cursor.isNull(14) ? null : cursor.getString(14);
                            boolean isMeta = cursor.getInt(15) != 0;
                            boolean hideForSuggests = cursor.getInt(16) != 0;
                            List platforms = Converters.platformsFromJson(cursor.isNull(17) ? null : cursor.getString(17));
                            String titleGenitive = cursor.isNull(18) ? null : cursor.getString(18);
                            Long stationTypeId = cursor.isNull(19) ? null : Long.valueOf(cursor.getLong(19));
                            // Overwrites the key's null placeholder with the built station.
                            map.put(key, new Station(id, direction, city, title, importance, region, needDirections, latitude, longitude, titleShort, raspCode, country, countryCode, esr, titleSearch, isMeta, hideForSuggests, platforms, titleGenitive, stationTypeId));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Same scheme as the station fetch, for `trip_discount`: the map's keys are discount keys, and
     * each null value is replaced by the matching entity. Keys with no row stay null, which is how
     * `getByTripId` ends up with no discount for a result.
     */
    private void __fetchRelationshiptrip_discountAsruYandexRaspDataModelTripDiscountEntity(HashMap<String, TripDiscountEntity> map) {
        String str;
        Set keySet = map.keySet();
        if (!keySet.isEmpty()) {
            if (map.size() > 999) {
                // SQLite limits the number of bound parameters, so large key sets are loaded in batches
                HashMap batch = new HashMap(999);
                Iterator it = keySet.iterator();
                int i = 0;
                while (it.hasNext()) {
                    // Entries start as null, and the `putAll` after each recursive call copies the
                    // filled values back into `map`.
                    batch.put((String) it.next(), null);
                    i++;
                    if (i == 999) {
                        __fetchRelationshiptrip_discountAsruYandexRaspDataModelTripDiscountEntity(batch);
                        map.putAll(batch);
                        i = 0;
                        batch = new HashMap(999);
                    }
                }
                if (i > 0) {
                    __fetchRelationshiptrip_discountAsruYandexRaspDataModelTripDiscountEntity(batch);
                    map.putAll(batch);
                }
            } else {
                StringBuilder builder = StringUtil.newStringBuilder();
                // Column 0 is `key`, so the lookup key and the entity's own key come from the same
                // column.
                builder.append("SELECT `key`,`terms_link`,`percent`,`limit_currency`,`limit_value` FROM `trip_discount` WHERE `key` IN (");
                int size = keySet.size();
                StringUtil.appendPlaceholders(builder, size);
                builder.append(")");
                RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), size);
                int argIndex = 1;
                Iterator keys = keySet.iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key == null) {
                        roomQuery.bindNull(argIndex);
                    } else {
                        roomQuery.bindString(argIndex, key);
                    }
                    argIndex++;
                }
                Cursor cursor = DBUtil.query(this.__db, roomQuery, false, null);
                try {
                    // Returns without filling anything if the result has no `key` column; every
                    // value then stays null.
                    int columnIndex = CursorUtil.getColumnIndex(cursor, "key");
                    if (columnIndex == -1) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        // A NULL key cannot match a requested key, because none were bound as
                        // non-null NULL matches, so such rows are skipped.
                        if (!cursor.isNull(columnIndex)) {
                            String lookupKey = cursor.getString(columnIndex);
                            if (map.containsKey(lookupKey)) {
                                if (cursor.isNull(0)) {
                                    str = null;
                                } else {
                                    str = cursor.getString(0);
                                }
                                String termsLink = cursor.isNull(1) ? null : cursor.getString(1);
                                // `percent` and `limit_value` feed primitive parameters and are
                                // read without a null check.
                                int percent = cursor.getInt(2);
                                String limitCurrency = cursor.isNull(3) ? null : cursor.getString(3);
                                double limitValue = cursor.getDouble(4);
                                // Stores the entity under the key read from the row, which is one
                                // of the map's existing keys because of the `containsKey` check.
                                map.put(lookupKey, new TripDiscountEntity(str, termsLink, percent, limitCurrency, limitValue));
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }
}

/*
 * Implements the OrderDetailDao contract on a Room database covering order details, the tickets
 * bought under them and ticket activating devices, with read access to stations. Every write
 * method runs inside a database transaction that commits only if its statement or superclass call
 * returns without throwing. Ticket reads work in two passes over one cursor. The first pass
 * gathers the distinct order uids. Private batch loaders then fill maps with each order, its three
 * referenced stations and its device, and the second pass pairs every ticket row with its loaded
 * order. The observe methods wrap these reads in RxJava Flowables that rerun when any of the four
 * tables changes, and enum-like fields are stored as strings through converter instances shared by
 * all adapters and queries.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.BarcodePresetConverter;
import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.converter.OrderDetailStationFromActivationTypeConverter;
import ru.yandex.rasp.data.converter.OrderDetailStatusConverter;
import ru.yandex.rasp.data.converter.SellingFlowConverter;
import ru.yandex.rasp.data.converter.SellingProviderConverter;
import ru.yandex.rasp.data.converter.TariffTypeCodeConverter;
import ru.yandex.rasp.data.model.BarcodePreset;
import ru.yandex.rasp.data.model.FullOrderDetail;
import ru.yandex.rasp.data.model.OrderDetail;
import ru.yandex.rasp.data.model.OrderDetailStatus;
import ru.yandex.rasp.data.model.SellingFlow;
import ru.yandex.rasp.data.model.SellingProvider;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.StationFromActivationType;
import ru.yandex.rasp.data.model.TariffTypeCode;
import ru.yandex.rasp.data.model.Ticket;
import ru.yandex.rasp.data.model.TicketActivatingDevice;
import ru.yandex.rasp.data.model.TicketWithOrderDetail;

/**
 * Every field is final and set during construction, so each adapter, shared statement and
 * converter is created once per DAO instance and reused by every later call.
 */
public final class OrderDetailDao_Impl extends OrderDetailDao {
    /**
     * Converters turn enum-like model values into the strings stored in order_detail and ticket
     * columns and back. The same instance serves the insert, update and query paths for its
     * column, so a stored value is read back through the same class that wrote it.
     */
    private final OrderDetailStatusConverter orderDetailStatusConverter = new OrderDetailStatusConverter();
    private final TariffTypeCodeConverter tariffTypeCodeConverter = new TariffTypeCodeConverter();
    private final SellingProviderConverter sellingProviderConverter = new SellingProviderConverter();
    private final SellingFlowConverter sellingFlowConverter = new SellingFlowConverter();
    private final BarcodePresetConverter barcodePresetConverter = new BarcodePresetConverter();
    /**
     * Serves the activation_type column of ticket_activating_device: it converts for the device
     * insert, for the lookup in getStationFromCode and for rebuilding TicketActivatingDevice rows
     * in the device loader.
     */
    private final OrderDetailStationFromActivationTypeConverter stationFromActivationTypeConverter = new OrderDetailStationFromActivationTypeConverter();
    /**
     * Every query, transaction and compiled statement in this class runs on this database; the
     * adapters and shared statements below were built against it in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Insertion adapters compile one INSERT and bind one entity per execution. The device and
     * ticket adapters use OR REPLACE, while the order detail adapter uses OR ABORT, so only order
     * details fail on a conflicting row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfActivatingDevice;
    private final EntityInsertionAdapter __insertionAdapterOfOrderDetail;
    /**
     * Shared statements hold fixed UPDATE strings whose compiled form is reused between calls. A
     * caller must release what it acquires, and each method below that acquires one does so in a
     * finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfCanBeShownActivationInfo;
    private final SharedSQLiteStatement __preparedStmtOfCanBeShownUsageInfo;
    /**
     * Rewrites a whole order_detail row located by its id column; used by update.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfOrderDetail;
    /**
     * Three of the ticket statements change a single column chosen by ticket id: activation_info,
     * is_used or one display flag each.
     */
    private final SharedSQLiteStatement __preparedStmtOfActivationInfo;
    private final SharedSQLiteStatement __preparedStmtOfOrderStatus;
    private final SharedSQLiteStatement __preparedStmtOfPayment;
    private final SharedSQLiteStatement __preparedStmtOfActivatingDevice;
    private final SharedSQLiteStatement __preparedStmtOfUsed;
    /**
     * Writes ticket rows one by one from a list; conflicting rows are replaced rather than
     * rejected.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTicket;

    /**
     * Fills a map keyed by ticket_activating_device id. Callers put every wanted id with a null
     * value. On return, each id that has a row maps to a new TicketActivatingDevice, and ids with
     * no row stay null. The map is both input and output, so the caller must not change its key
     * set during the call.
     */
    private void __fetchRelationshipTicketActivatingDeviceAsrutyandexraspdataModelTicketActivatingDevice(HashMap<Long, TicketActivatingDevice> hashMap) {
        // The key set is a live view of the map; every write below uses put on a key already
        // present, which replaces a value without adding a key.
        Set<Long> keys = hashMap.keySet();
        if (!keys.isEmpty()) {
            // Larger key sets are loaded in batches of 999.
            if (hashMap.size() > 999) {
                // Sub-map for one batch; keys are copied in with null values so the recursive call
                // gets exactly the input shape of a first call.
                HashMap<Long, TicketActivatingDevice> hashMap2 = new HashMap<>(999);
                int i = 0;
                for (Long key2 : keys) {
                    hashMap2.put(key2, null);
                    i++;
                    if (i == 999) {
                        // The recursive call sees at most 999 keys, so it takes the single-query
                        // path below and never batches again.
                        __fetchRelationshipTicketActivatingDeviceAsrutyandexraspdataModelTicketActivatingDevice(hashMap2);
                        // Copies the loaded batch back. Every key in hashMap2 came from hashMap,
                        // so putAll only overwrites values, which is not a structural change and
                        // lets the iteration over keys continue without
                        // ConcurrentModificationException.
                        hashMap.putAll(hashMap2);
                        hashMap2 = new HashMap<>(999);
                        i = 0;
                    }
                }
                // Handles the last partial batch: with 2,500 keys the loop loads two full batches
                // of 999 inside it and leaves i at 502, which this branch loads in a third query.
                if (i > 0) {
                    __fetchRelationshipTicketActivatingDeviceAsrutyandexraspdataModelTicketActivatingDevice(hashMap2);
                    hashMap.putAll(hashMap2);
                    return;
                }
                // Reached only when the key count is an exact multiple of 999, for example 1,998
                // keys, where the loop has already loaded every batch.
                return;
            }
            // Builds the single-query SQL; for three keys appendPlaceholders writes ?,?,? so the
            // statement ends IN (?,?,?), one placeholder per key.
            StringBuilder stringBuilder = StringUtil.newStringBuilder();
            stringBuilder.append("SELECT `id`,`activation_type`,`device_type` FROM `ticket_activating_device` WHERE `id` IN (");
            // size equals the number of placeholders and the number of bindings in the loop below,
            // which keeps binding indexes 1 to size aligned with the key set order.
            int size = keys.size();
            StringUtil.appendPlaceholders(stringBuilder, size);
            stringBuilder.append(")");
            int i2 = 1;
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
            for (Long key3 : keys) {
                // A null key binds SQL NULL, and id IN (NULL) matches no row, so a null key keeps
                // its null value.
                if (key3 == null) {
                    acquire.bindNull(i2);
                } else {
                    acquire.bindLong(i2, key3.longValue());
                }
                i2++;
            }
            // Passes false as the copy flag, like the other single-pass readers; the readers that
            // run nested relation queries while their cursor is open pass true.
            Cursor query = DBUtil.query(this.__db, acquire, false, null);
            try {
                // Finds the id column by name; if it were absent (-1) no row would be mapped and
                // every value would stay null.
                int columnIndex = CursorUtil.getColumnIndex(query, "id");
                if (columnIndex != -1) {
                    while (query.moveToNext()) {
                        // Stores only rows whose id is one of the requested keys, so the put below
                        // never adds a key to the map.
                        if (!query.isNull(columnIndex) && hashMap.containsKey(Long.valueOf(query.getLong(columnIndex)))) {
                            // Reads columns by position 0 to 2 in the order of the SELECT list
                            // built above; column 0 is id again, read here as the entity's
                            // nullable Integer.
                            Integer id = query.isNull(0) ? null : Integer.valueOf(query.getInt(0));
                            String activationType = query.isNull(1) ? null : query.getString(1);
                            // A NULL activation_type reaches the converter as null; what comes
                            // back in that case is decided by the converter.
                            StationFromActivationType fromDatabaseValue = this.stationFromActivationTypeConverter.fromDatabaseValue(activationType);
                            String deviceType = query.isNull(2) ? null : query.getString(2);
                            // The key is the same long value the caller stored, so later lookups
                            // with Long.valueOf(getLong(...)) find this entry.
                            hashMap.put(Long.valueOf(query.getLong(columnIndex)), new TicketActivatingDevice(id, fromDatabaseValue, deviceType));
                        }
                    }
                }
            } finally {
                // Closes the cursor in finally so it is released even when a read or a converter
                // throws.
                query.close();
            }
        }
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Creates each adapter and shared statement against the given database; the constructor runs
     * no SQL itself, and statements are compiled when a DAO method first acquires them.
     */
    public OrderDetailDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Inserts one order_detail row. bind fills the 19 placeholders in the column order of
        // createQuery, so adding or moving a column means changing both lists together.
        this.__insertionAdapterOfOrderDetail = new EntityInsertionAdapter<OrderDetail>(roomDatabase) {

            public String createQuery() {
                // OR ABORT: a row that breaks a table constraint makes the insert throw, and
                // insert then rolls its transaction back instead of overwriting anything.
                return "INSERT OR ABORT INTO `order_detail` (`id`,`uid`,`order_status`,`payment_url`,`created_at`,`updated_at`,`order_link`,`tariff_description`,`tariff_type`,`station_from_activating_device_id`,`provider`,`valid_from`,`valid_until`,`departure_station_id`,`filter_departure_station_id`,`arrival_station_id`,`polling_count`,`is_polling_available`,`purchase_token`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field binds NULL when absent; every other value is bound at its
            // 1-based position in the column list.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, OrderDetail orderDetail) {
                if (orderDetail.getDetailId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // The Integer id is widened to long because SQLite statements bind integers as
                    // 64-bit values.
                    supportSQLiteStatement.bindLong(1, (long) orderDetail.getDetailId().intValue());
                }
                if (orderDetail.getUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, orderDetail.getUid());
                }
                // The status goes through its converter, and a null result is stored as NULL;
                // tariff type and provider below follow the same pattern.
                String databaseValue = OrderDetailDao_Impl.this.orderDetailStatusConverter.toDatabaseValue(orderDetail.getStatus());
                if (databaseValue == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, databaseValue);
                }
                if (orderDetail.getPaymentUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, orderDetail.getPaymentUrl());
                }
                // created_at and updated_at are primitive longs, so they are bound without a null
                // check.
                supportSQLiteStatement.bindLong(5, orderDetail.getCreatedAt());
                supportSQLiteStatement.bindLong(6, orderDetail.getUpdatedAt());
                if (orderDetail.getOrderLink() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, orderDetail.getOrderLink());
                }
                if (orderDetail.getTariffDescription() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, orderDetail.getTariffDescription());
                }
                String databaseValue2 = OrderDetailDao_Impl.this.tariffTypeCodeConverter.toDatabaseValue(orderDetail.getTariffTypeCode());
                if (databaseValue2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, databaseValue2);
                }
                // Holds the id of a ticket_activating_device row; the order detail loader later
                // reads this column to attach the device.
                if (orderDetail.getTicketActivatingDeviceId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, (long) orderDetail.getTicketActivatingDeviceId().intValue());
                }
                // Provider is stored as the converter's string, and the order detail reads turn it
                // back through the same converter.
                String databaseValue3 = OrderDetailDao_Impl.this.sellingProviderConverter.toDatabaseValue(orderDetail.getProvider());
                if (databaseValue3 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, databaseValue3);
                }
                if (orderDetail.getValidFromDate() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, orderDetail.getValidFromDate());
                }
                if (orderDetail.getValidUntilDate() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, orderDetail.getValidUntilDate());
                }
                if (orderDetail.getDepartureStationId() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, orderDetail.getDepartureStationId());
                }
                if (orderDetail.getFilterDepartureStationId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, orderDetail.getFilterDepartureStationId());
                }
                if (orderDetail.getArrivalStationId() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, orderDetail.getArrivalStationId());
                }
                // polling_count is a primitive int, so it is always bound as a number.
                supportSQLiteStatement.bindLong(17, (long) orderDetail.getPollingCount());
                // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into
                // true.
                supportSQLiteStatement.bindLong(18, orderDetail.isPollingAvailable() ? 1 : 0);
                if (orderDetail.getPurchaseToken() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, orderDetail.getPurchaseToken());
                }
            }
        };
        // Inserts or replaces a ticket_activating_device row. With OR REPLACE, a row that
        // conflicts on a constraint is removed and the new one written, so saving a device again
        // with the same id overwrites it.
        this.__insertionAdapterOfActivatingDevice = new EntityInsertionAdapter<TicketActivatingDevice>(roomDatabase) {

            public String createQuery() {
                return "INSERT OR REPLACE INTO `ticket_activating_device` (`id`,`activation_type`,`device_type`) VALUES (?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, TicketActivatingDevice ticketActivatingDevice) {
                // A null id binds NULL for the id column; the row id returned by
                // insertActivatingDevice then reports what SQLite stored.
                if (ticketActivatingDevice.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) ticketActivatingDevice.getId().intValue());
                }
                // activation_type is stored as the converter's string; getStationFromCode binds
                // its search value through the same converter, so both sides compare equal
                // strings.
                String databaseValue = OrderDetailDao_Impl.this.stationFromActivationTypeConverter.toDatabaseValue(ticketActivatingDevice.getActivationType());
                if (databaseValue == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, databaseValue);
                }
                // device_type is a plain string and is compared as-is by getStationFromCode.
                if (ticketActivatingDevice.getDeviceType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ticketActivatingDevice.getDeviceType());
                }
            }
        };
        // Inserts or replaces ticket rows; re-inserting a ticket whose id already exists replaces
        // the stored row, including its is_used and display flags.
        this.__insertionAdapterOfTicket = new EntityInsertionAdapter<Ticket>(roomDatabase) {

            public String createQuery() {
                return "INSERT OR REPLACE INTO `ticket` (`id`,`order_uid`,`ticket_number`,`ticket_body`,`ticket_qr_code_url`,`activation_info`,`price`,`is_used`,`can_be_shown_activation_info`,`can_be_shown_usage_info`,`selling_flow`,`barcode_preset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, Ticket ticket) {
                // The ticket id is bound as long at position 1; a null id binds NULL.
                if (ticket.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) ticket.getId().intValue());
                }
                // order_uid links the ticket to order_detail.uid, and every ticket read uses it to
                // look up the order in the loaded map.
                if (ticket.getOrderUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, ticket.getOrderUid());
                }
                if (ticket.getTicketNumber() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, ticket.getTicketNumber());
                }
                if (ticket.getTicketBody() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, ticket.getTicketBody());
                }
                if (ticket.getTicketQrCodeUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, ticket.getTicketQrCodeUrl());
                }
                if (ticket.getActivationInfo() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, ticket.getActivationInfo());
                }
                // price is a primitive double stored with bindDouble, so it never binds NULL.
                supportSQLiteStatement.bindDouble(7, ticket.getPrice());
                // The three flags are stored as 1 or 0; updateUsed, deleteByIds and the
                // updateCanShow methods later change them without rewriting the row.
                supportSQLiteStatement.bindLong(8, ticket.isUsed() ? 1 : 0);
                supportSQLiteStatement.bindLong(9, ticket.getCanBeShownActivationInfo() ? 1 : 0);
                supportSQLiteStatement.bindLong(10, ticket.getCanBeShownUsageInfo() ? 1 : 0);
                // selling_flow and barcode_preset go through their converters; countBySellingFlow
                // binds its argument through the same selling flow converter.
                String databaseValue = OrderDetailDao_Impl.this.sellingFlowConverter.toDatabaseValue(ticket.getSellingFlow());
                if (databaseValue == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, databaseValue);
                }
                String databaseValue2 = OrderDetailDao_Impl.this.barcodePresetConverter.toDatabaseValue(ticket.getBarcodePreset());
                if (databaseValue2 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, databaseValue2);
                }
            }
        };
        // Rewrites all columns of the order_detail row whose id matches; the first 19 bindings
        // mirror the insert adapter and binding 20 is the WHERE id.
        this.__updateAdapterOfOrderDetail = new EntityDeletionOrUpdateAdapter<OrderDetail>(roomDatabase) {

            public String createQuery() {
                // id is set to the same value it is matched on, so the row keeps its key.
                return "UPDATE OR ABORT `order_detail` SET `id` = ?,`uid` = ?,`order_status` = ?,`payment_url` = ?,`created_at` = ?,`updated_at` = ?,`order_link` = ?,`tariff_description` = ?,`tariff_type` = ?,`station_from_activating_device_id` = ?,`provider` = ?,`valid_from` = ?,`valid_until` = ?,`departure_station_id` = ?,`filter_departure_station_id` = ?,`arrival_station_id` = ?,`polling_count` = ?,`is_polling_available` = ?,`purchase_token` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, OrderDetail orderDetail) {
                // Same binding order as the insert adapter, so a column added to one list must be
                // added to the other at the same position.
                if (orderDetail.getDetailId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, (long) orderDetail.getDetailId().intValue());
                }
                if (orderDetail.getUid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, orderDetail.getUid());
                }
                String databaseValue = OrderDetailDao_Impl.this.orderDetailStatusConverter.toDatabaseValue(orderDetail.getStatus());
                if (databaseValue == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, databaseValue);
                }
                if (orderDetail.getPaymentUrl() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, orderDetail.getPaymentUrl());
                }
                // Both timestamps are written from the entity as they are, so the caller sets
                // updated_at before calling update.
                supportSQLiteStatement.bindLong(5, orderDetail.getCreatedAt());
                supportSQLiteStatement.bindLong(6, orderDetail.getUpdatedAt());
                if (orderDetail.getOrderLink() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, orderDetail.getOrderLink());
                }
                if (orderDetail.getTariffDescription() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, orderDetail.getTariffDescription());
                }
                String databaseValue2 = OrderDetailDao_Impl.this.tariffTypeCodeConverter.toDatabaseValue(orderDetail.getTariffTypeCode());
                if (databaseValue2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, databaseValue2);
                }
                if (orderDetail.getTicketActivatingDeviceId() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, (long) orderDetail.getTicketActivatingDeviceId().intValue());
                }
                // Provider, tariff type and status all pass through the converters exactly as on
                // insert.
                String databaseValue3 = OrderDetailDao_Impl.this.sellingProviderConverter.toDatabaseValue(orderDetail.getProvider());
                if (databaseValue3 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, databaseValue3);
                }
                if (orderDetail.getValidFromDate() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, orderDetail.getValidFromDate());
                }
                if (orderDetail.getValidUntilDate() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, orderDetail.getValidUntilDate());
                }
                if (orderDetail.getDepartureStationId() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, orderDetail.getDepartureStationId());
                }
                if (orderDetail.getFilterDepartureStationId() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, orderDetail.getFilterDepartureStationId());
                }
                if (orderDetail.getArrivalStationId() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, orderDetail.getArrivalStationId());
                }
                supportSQLiteStatement.bindLong(17, (long) orderDetail.getPollingCount());
                supportSQLiteStatement.bindLong(18, orderDetail.isPollingAvailable() ? 1 : 0);
                if (orderDetail.getPurchaseToken() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, orderDetail.getPurchaseToken());
                }
                // With a null detail id the WHERE becomes id = NULL, which matches no row, so
                // nothing is updated and no error is raised.
                if (orderDetail.getDetailId() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindLong(20, (long) orderDetail.getDetailId().intValue());
                }
            }
        };
        // Sets status and updated_at on the rows with a given uid; bindings are 1 status, 2 time,
        // 3 uid.
        this.__preparedStmtOfOrderStatus = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE order_detail SET order_status = ?, updated_at = ? WHERE uid = ?";
            }
        };
        // Bindings are 1 payment_url, 2 updated_at, 3 purchase_token, 4 uid.
        this.__preparedStmtOfPayment = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE order_detail SET payment_url = ?, updated_at = ?, purchase_token = ? WHERE uid = ?";
            }
        };
        // Bindings are 1 device id, 2 updated_at, 3 uid.
        this.__preparedStmtOfActivatingDevice = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE order_detail SET station_from_activating_device_id = ?, updated_at = ? WHERE uid = ?";
            }
        };
        // Ticket flag update keyed by ticket id: binding 1 is the new 1 or 0 value, binding 2 the
        // id.
        this.__preparedStmtOfCanBeShownActivationInfo = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE ticket SET can_be_shown_activation_info = ? WHERE id = ?";
            }
        };
        // Same shape as the activation flag statement, for can_be_shown_usage_info.
        this.__preparedStmtOfCanBeShownUsageInfo = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE ticket SET can_be_shown_usage_info = ? WHERE id = ?";
            }
        };
        // Binding 1 may be NULL, which clears activation_info for the ticket.
        this.__preparedStmtOfActivationInfo = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE ticket SET activation_info = ? WHERE id = ?";
            }
        };
        // Used by updateUsed; binding 1 is 1 or 0 and binding 2 the ticket id.
        this.__preparedStmtOfUsed = new SharedSQLiteStatement(roomDatabase) {

            public String createQuery() {
                return "UPDATE ticket SET is_used = ? WHERE id = ?";
            }
        };
    }

    /**
     * Loads FullOrderDetail objects into a map keyed by order uid, with the same contract as the
     * device loader: keys in, values filled, and keys without an order_detail row left null. For
     * the found orders it gathers all referenced station and device ids first, so each related
     * table is queried once per batch instead of once per order.
     */
    private void __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(HashMap<String, FullOrderDetail> hashMap) {
        Set<String> keys = hashMap.keySet();
        if (!keys.isEmpty()) {
            // Larger key sets are loaded in batches of 999.
            if (hashMap.size() > 999) {
                HashMap<String, FullOrderDetail> hashMap2 = new HashMap<>(999);
                int i = 0;
                for (String key : keys) {
                    // Keys enter the batch with null values, matching what a first call receives.
                    hashMap2.put(key, null);
                    i++;
                    if (i == 999) {
                        // Each recursive call gets at most 999 uids, so it runs the single-query
                        // path with its own nested station and device loads.
                        __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap2);
                        hashMap.putAll(hashMap2);
                        hashMap2 = new HashMap<>(999);
                        i = 0;
                    }
                }
                if (i > 0) {
                    __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap2);
                    // Copies the last partial batch back; as in the device loader, this only
                    // replaces values of keys already in hashMap.
                    hashMap.putAll(hashMap2);
                    return;
                }
                return;
            }
            StringBuilder stringBuilder = StringUtil.newStringBuilder();
            // The explicit column list fixes the positions read below: 9 is
            // station_from_activating_device_id, 13 departure_station_id, 14
            // filter_departure_station_id, 15 arrival_station_id and 18 purchase_token. Reordering
            // it would break every positional read in this method.
            stringBuilder.append("SELECT `id`,`uid`,`order_status`,`payment_url`,`created_at`,`updated_at`,`order_link`,`tariff_description`,`tariff_type`,`station_from_activating_device_id`,`provider`,`valid_from`,`valid_until`,`departure_station_id`,`filter_departure_station_id`,`arrival_station_id`,`polling_count`,`is_polling_available`,`purchase_token` FROM `order_detail` WHERE `uid` IN (");
            int size = keys.size();
            StringUtil.appendPlaceholders(stringBuilder, size);
            stringBuilder.append(")");
            int i2 = 1;
            // One bound argument per uid; bindings run from 1 in key set order.
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
            // A null uid binds NULL, and uid IN (NULL) matches nothing, so that key stays null.
            for (String str : keys) {
                if (str == null) {
                    acquire.bindNull(i2);
                } else {
                    acquire.bindString(i2, str);
                }
                i2++;
            }
            // Passes true as the copy flag, like the other readers that run nested queries while
            // their cursor is still open.
            Cursor query = DBUtil.query(this.__db, acquire, true, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(query, "uid");
                if (columnIndex != -1) {
                    // One map per related entity: hashMap4 holds filter departure station ids,
                    // hashMap5 departure station ids, hashMap6 arrival station ids and hashMap3
                    // device ids. Repeated ids collapse into one key, so ten orders from the same
                    // station cost one station key.
                    HashMap<String, Station> hashMap4 = new HashMap<>();
                    HashMap<String, Station> hashMap5 = new HashMap<>();
                    HashMap<String, Station> hashMap6 = new HashMap<>();
                    HashMap<Long, TicketActivatingDevice> hashMap3 = new HashMap<>();
                    // The first pass only gathers related ids; a NULL reference column adds
                    // nothing.
                    while (query.moveToNext()) {
                        if (!query.isNull(14)) {
                            hashMap4.put(query.getString(14), null);
                        }
                        if (!query.isNull(13)) {
                            hashMap5.put(query.getString(13), null);
                        }
                        if (!query.isNull(15)) {
                            hashMap6.put(query.getString(15), null);
                        }
                        if (!query.isNull(9)) {
                            // Device ids are collected as long, the key type the device loader
                            // binds and returns.
                            hashMap3.put(query.getLong(9), null);
                        }
                    }
                    // Rewinds before the nested loads so the second loop starts again at the first
                    // row.
                    query.moveToPosition(-1);
                    // Each loader runs its own query or batches and fills its map in place; their
                    // order does not matter because they touch different maps.
                    __fetchRelationshipStationAsrutyandexraspdataModelStation(hashMap4);
                    __fetchRelationshipStationAsrutyandexraspdataModelStation(hashMap5);
                    __fetchRelationshipStationAsrutyandexraspdataModelStation(hashMap6);
                    __fetchRelationshipTicketActivatingDeviceAsrutyandexraspdataModelTicketActivatingDevice(hashMap3);
                    // The second pass builds results only for rows whose uid was requested.
                    while (query.moveToNext()) {
                        // uid is read without a null check; a row matched by uid IN (...) cannot
                        // have a NULL uid, because NULL never equals a bound value.
                        String string4 = query.getString(columnIndex);
                        if (hashMap.containsKey(string4)) {
                            OrderDetail orderDetail;
                            // An OrderDetail is built unless all 19 columns are NULL; a single
                            // non-null column is enough to produce an entity.
                            if (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18)) {
                                orderDetail = null;
                            } else {
                                Integer valueOf = query.isNull(0) ? null : Integer.valueOf(query.getInt(0));
                                String string5 = query.isNull(1) ? null : query.getString(1);
                                String string6 = query.isNull(2) ? null : query.getString(2);
                                OrderDetailStatus fromDatabaseValue = this.orderDetailStatusConverter.fromDatabaseValue(string6);
                                String string7 = query.isNull(3) ? null : query.getString(3);
                                // created_at and updated_at are read as primitive longs without a
                                // null check.
                                long j = query.getLong(4);
                                long j2 = query.getLong(5);
                                String string8 = query.isNull(6) ? null : query.getString(6);
                                String string9 = query.isNull(7) ? null : query.getString(7);
                                String string10 = query.isNull(8) ? null : query.getString(8);
                                TariffTypeCode fromDatabaseValue2 = this.tariffTypeCodeConverter.fromDatabaseValue(string10);
                                // The device id is read as int for the entity and as long for the
                                // map lookup below.
                                Integer deviceId = query.isNull(9) ? null : Integer.valueOf(query.getInt(9));
                                String string11 = query.isNull(10) ? null : query.getString(10);
                                SellingProvider fromDatabaseValue3 = this.sellingProviderConverter.fromDatabaseValue(string11);
                                String string12 = query.isNull(11) ? null : query.getString(11);
                                String string13 = query.isNull(12) ? null : query.getString(12);
                                String string14 = query.isNull(13) ? null : query.getString(13);
                                String string15 = query.isNull(14) ? null : query.getString(14);
                                String string16 = query.isNull(15) ? null : query.getString(15);
                                int i3 = query.getInt(16);
                                // A nonzero is_polling_available means true.
                                boolean z = query.getInt(17) != 0;
                                String string17 = query.isNull(18) ? null : query.getString(18);
                                // Constructor arguments follow the SELECT column order, positions
                                // 0 to 18.
                                orderDetail = new OrderDetail(valueOf, string5, fromDatabaseValue, string7, j, j2, string8, string9, fromDatabaseValue2, deviceId, fromDatabaseValue3, string12, string13, string14, string15, string16, i3, z, string17);
                            }
                            // Related objects are found by the same column values collected in the
                            // first pass; a reference whose row was not loaded yields null.
                            Station station = !query.isNull(14) ? hashMap4.get(query.getString(14)) : null;
                            Station station2 = !query.isNull(13) ? hashMap5.get(query.getString(13)) : null;
                            Station station3 = !query.isNull(15) ? hashMap6.get(query.getString(15)) : null;
                            TicketActivatingDevice device = !query.isNull(9) ? hashMap3.get(Long.valueOf(query.getLong(9))) : null;
                            // FullOrderDetail receives the filter departure station, then the
                            // departure station, then the arrival station, then the device. put
                            // only replaces the value of an existing key, and tickets sharing an
                            // order uid later receive this same instance.
                            hashMap.put(string4, new FullOrderDetail(orderDetail, station, station2, station3, device));
                        }
                    }
                }
            } finally {
                query.close();
            }
        }
    }

    /**
     * Loads Station rows into a map keyed by station id, with the same in-place contract and
     * 999-key batching as the other loaders.
     */
    private void __fetchRelationshipStationAsrutyandexraspdataModelStation(HashMap<String, Station> hashMap) {
        Set<String> keySet = hashMap.keySet();
        if (!keySet.isEmpty()) {
            // Larger key sets are loaded in batches of 999.
            if (hashMap.size() > 999) {
                // Batch sub-map with capacity for one full batch.
                HashMap<String, Station> hashMap2 = new HashMap<>(999);
                int i2 = 0;
                for (String str : keySet) {
                    // Keys enter the batch with null values so the recursive call fills them like
                    // a first call.
                    hashMap2.put(str, null);
                    i2++;
                    if (i2 == 999) {
                        __fetchRelationshipStationAsrutyandexraspdataModelStation(hashMap2);
                        hashMap.putAll(hashMap2);
                        hashMap2 = new HashMap<>(999);
                        i2 = 0;
                    }
                }
                if (i2 > 0) {
                    __fetchRelationshipStationAsrutyandexraspdataModelStation(hashMap2);
                    hashMap.putAll(hashMap2);
                    return;
                }
                return;
            }
            StringBuilder stringBuilder = StringUtil.newStringBuilder();
            // Columns are read by position 0 to 19 below, in this listed order.
            stringBuilder.append("SELECT `id`,`direction`,`city`,`title`,`importance`,`region`,`need_directions`,`latitude`,`longitude`,`titleShort`,`raspCode`,`country`,`countryCode`,`esr`,`title_search`,`is_meta`,`hide_for_suggests`,`platforms_and_tracks`,`title_genitive`,`station_type_id` FROM `station` WHERE `id` IN (");
            int size2 = keySet.size();
            StringUtil.appendPlaceholders(stringBuilder, size2);
            stringBuilder.append(")");
            int i3 = 1;
            // Station ids are strings, so each is bound with bindString unless null.
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size2 + 0);
            for (String str2 : keySet) {
                if (str2 == null) {
                    acquire.bindNull(i3);
                } else {
                    acquire.bindString(i3, str2);
                }
                i3++;
            }
            // Passes false as the copy flag: this loader reads its cursor once and runs no nested
            // query.
            Cursor query = DBUtil.query(this.__db, acquire, false, null);
            try {
                // The id column is found by name and compared with the requested keys.
                int columnIndex = CursorUtil.getColumnIndex(query, "id");
                if (columnIndex != -1) {
                    while (query.moveToNext()) {
                        // Rows with a NULL id cannot match a requested key and are skipped.
                        if (!query.isNull(columnIndex)) {
                            String string9 = query.getString(columnIndex);
                            if (hashMap.containsKey(string9)) {
                                // Column 0 is id again, passed to the Station constructor as its
                                // first argument.
                                String string = query.isNull(0) ? null : query.getString(0);
                                String string2 = query.isNull(1) ? null : query.getString(1);
                                String string3 = query.isNull(2) ? null : query.getString(2);
                                String string10 = query.isNull(3) ? null : query.getString(3);
                                // importance, need_directions, latitude, longitude, raspCode,
                                // is_meta and hide_for_suggests are read as primitives without
                                // null checks, and the booleans treat nonzero as true.
                                int i4 = query.getInt(4);
                                String string11 = query.isNull(5) ? null : query.getString(5);
                                boolean z = query.getInt(6) != 0;
                                double d3 = query.getDouble(7);
                                double d4 = query.getDouble(8);
                                String string12 = query.isNull(9) ? null : query.getString(9);
                                long j2 = query.getLong(10);
                                String string13 = query.isNull(11) ? null : query.getString(11);
                                String string14 = query.isNull(12) ? null : query.getString(12);
                                String string4 = query.isNull(13) ? null : query.getString(13);
                                String string15 = query.isNull(14) ? null : query.getString(14);
                                boolean z2 = query.getInt(15) != 0;
                                boolean z3 = query.getInt(16) != 0;
                                // platforms_and_tracks holds JSON text that
                                // Converters.platformsFromJson turns into a list; a NULL column is
                                // passed to it as null.
                                List platformsFromJson = Converters.platformsFromJson(query.isNull(17) ? null : query.getString(17));
                                String string16 = query.isNull(18) ? null : query.getString(18);
                                // station_type_id stays null when the column is NULL, unlike the
                                // primitive columns above.
                                Long l = query.isNull(19) ? null : Long.valueOf(query.getLong(19));
                                // The station is stored under the id string taken from the row,
                                // which equals a requested key because containsKey was checked.
                                hashMap.put(string9, new Station(string, string2, string3, string10, i4, string11, z, d3, d4, string12, j2, string13, string14, string4, string15, z2, z3, platformsFromJson, string16, l));
                            }
                        }
                    }
                }
            } finally {
                query.close();
            }
        }
    }

    /**
     * Inserts one OrderDetail in its own transaction; a constraint failure throws out of the
     * adapter, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void insert(OrderDetail orderDetail) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Any exception here leaves the transaction unmarked, so nothing of this insert stays
            // in the table.
            this.__insertionAdapterOfOrderDetail.insert(orderDetail);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts or replaces one device row and returns the row id SQLite reports for it; the
     * transaction commits only if the insert returns normally.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public long insertActivatingDevice(TicketActivatingDevice ticketActivatingDevice) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The id is read before commit and returned only after setTransactionSuccessful has
            // run.
            long insertAndReturnId = this.__insertionAdapterOfActivatingDevice.insertAndReturnId(ticketActivatingDevice);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes every ticket of the list inside one transaction, so either all rows are stored or, if
     * one insert throws, none are. An empty list runs no inserts and commits an empty transaction.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void insertTickets(List<Ticket> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Rows are written in list order; with OR REPLACE a later ticket with the same id as
            // an earlier one overwrites it.
            this.__insertionAdapterOfTicket.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets is_polling_available to 1 and updated_at to j on every order_detail row whose status is
     * in the list, returning the count of changed rows. For statuses [A, B] and j = 1000 the SQL
     * ends IN (?,?); binding 1 is 1000, binding 2 is A's stored string and binding 3 is B's.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public int updateStatuses(List<? extends OrderDetailStatus> list, long j) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("UPDATE order_detail SET is_polling_available = 1, updated_at = ");
        stringBuilder.append("?");
        stringBuilder.append(" WHERE order_status IN (");
        // One placeholder per list entry; with an empty list the clause is IN (), which SQLite
        // accepts and which matches no row, so the result is 0.
        StringUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");
        // The statement text depends on the list length, so it is compiled per call rather than
        // taken from a shared statement.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(stringBuilder.toString());
        compileStatement.bindLong(1, j);
        // Status placeholders start at 2 because binding 1 holds the timestamp.
        int i = 2;
        for (OrderDetailStatus orderDetailStatus : list) {
            String databaseValue = this.orderDetailStatusConverter.toDatabaseValue(orderDetailStatus);
            // A status the converter maps to null binds NULL, and order_status IN (NULL) never
            // matches a row.
            if (databaseValue == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, databaseValue);
            }
            i++;
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, which becomes the method's
            // result after commit.
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns order details that have a payment URL and one of the given statuses, as plain
     * OrderDetail objects with no stations or device attached. An empty status list gives IN ()
     * and an empty result.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public List<OrderDetail> getByStatuses(List<? extends OrderDetailStatus> list) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // SELECT * has no fixed column order, so positions are resolved by name below.
        stringBuilder.append("SELECT * FROM order_detail WHERE payment_url IS NOT NULL AND order_status IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        int i2 = 1;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
        // Statuses are bound through the same converter used on insert, so they compare equal to
        // the stored strings.
        for (OrderDetailStatus orderDetailStatus : list) {
            String databaseValue = this.orderDetailStatusConverter.toDatabaseValue(orderDetailStatus);
            if (databaseValue == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, databaseValue);
            }
            i2++;
        }
        // The guard runs after binding but before any database access.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is missing
            // from the result, failing before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order_status");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "payment_url");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order_link");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "tariff_description");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tariff_type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "station_from_activating_device_id");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "provider");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "valid_from");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "valid_until");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "filter_departure_station_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "polling_count");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_polling_available");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "purchase_token");
            // Sized from the row count, since each row adds exactly one entity.
            ArrayList<OrderDetail> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Integer id = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String str2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // A NULL status string reaches the converter as null; the stored value is not
                // checked against the requested statuses again here.
                OrderDetailStatus fromDatabaseValue = this.orderDetailStatusConverter.fromDatabaseValue(str2);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                long j = query.getLong(columnIndexOrThrow5);
                long j2 = query.getLong(columnIndexOrThrow6);
                String str3 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String str4 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String str5 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                TariffTypeCode fromDatabaseValue2 = this.tariffTypeCodeConverter.fromDatabaseValue(str5);
                Integer num = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                String string = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                SellingProvider fromDatabaseValue3 = this.sellingProviderConverter.fromDatabaseValue(string);
                String str6 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                String str7 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string4 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string5 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                String string6 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                int i4 = query.getInt(columnIndexOrThrow17);
                // A nonzero is_polling_available means true, matching the 1 written by
                // updateStatuses.
                boolean z = query.getInt(columnIndexOrThrow18) != 0;
                String str8 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                arrayList.add(new OrderDetail(id, string2, fromDatabaseValue, string3, j, j2, str3, str4, fromDatabaseValue2, num, fromDatabaseValue3, str6, str7, string4, string5, string6, i4, z, str8));
            }
            return arrayList;
        } finally {
            query.close();
            // The cursor and the pooled query are both returned in finally, whatever the loop
            // does.
            acquire.release();
        }
    }

    /**
     * Emits the full ticket list, each ticket paired with its FullOrderDetail, and emits again
     * whenever station, ticket_activating_device, order_detail or ticket is invalidated. The
     * callable runs the whole two-pass read each time, so every emission is a new list.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public Flowable<List<TicketWithOrderDetail>> observeAll() {
        // The query is created once per Flowable and reused on every rerun of the callable.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ticket", 0);
        // The table list covers every table the callable reads, including those read by the nested
        // loaders, so a change to a station row alone also produces a new list.
        return RxRoom.createFlowable(this.__db, false, new String[]{"station", "ticket_activating_device", "order_detail", "ticket"}, new Callable<List<TicketWithOrderDetail>>() {

            @Override // java.util.concurrent.Callable
            public List<TicketWithOrderDetail> call() throws Exception {
                // Passes true as the copy flag because nested order detail queries run while this
                // cursor is open.
                Cursor query = DBUtil.query(OrderDetailDao_Impl.this.__db, acquire, true, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
                    // Keys are the distinct order uids of the returned tickets; a NULL order_uid
                    // becomes a null key, which HashMap allows and which loads no order.
                    HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
                    while (query.moveToNext()) {
                        hashMap.put(query.getString(columnIndexOrThrow2), null);
                    }
                    // Rewinds so the mapping loop sees all rows again after the nested loads.
                    query.moveToPosition(-1);
                    // Must run before the mapping loop, which only reads the finished map.
                    OrderDetailDao_Impl.this.__fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
                    // One result per ticket row, so the list has the cursor's row count.
                    ArrayList<TicketWithOrderDetail> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Ticket ticket = null;
                        // A Ticket is built if any of its 12 columns is non-null; only an all-NULL
                        // row yields a null ticket.
                        if (!query.isNull(columnIndexOrThrow) || !query.isNull(columnIndexOrThrow2) || !query.isNull(columnIndexOrThrow3) || !query.isNull(columnIndexOrThrow4) || !query.isNull(columnIndexOrThrow5) || !query.isNull(columnIndexOrThrow6) || !query.isNull(columnIndexOrThrow7) || !query.isNull(columnIndexOrThrow8) || !query.isNull(columnIndexOrThrow9) || !query.isNull(columnIndexOrThrow10) || !query.isNull(columnIndexOrThrow11) || !query.isNull(columnIndexOrThrow12)) {
                            Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                            String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                            String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                            String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                            String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                            String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                            double d = query.getDouble(columnIndexOrThrow7);
                            boolean z2 = query.getInt(columnIndexOrThrow8) != 0;
                            boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                            boolean z4 = query.getInt(columnIndexOrThrow10) != 0;
                            String str = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                            SellingFlow fromDatabaseValue = OrderDetailDao_Impl.this.sellingFlowConverter.fromDatabaseValue(str);
                            String string2 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                            BarcodePreset fromDatabaseValue2 = OrderDetailDao_Impl.this.barcodePresetConverter.fromDatabaseValue(string2);
                            ticket = new Ticket(valueOf, string3, string4, string5, string6, string7, d, z2, z3, z4, fromDatabaseValue, fromDatabaseValue2);
                        }
                        // The order detail comes from the map by the ticket's order_uid; an order
                        // that was not found yields null.
                        arrayList.add(new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2))));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The pooled query is returned only when this callable is garbage-collected, because
            // every rerun of the Flowable needs it still bound and usable.
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Produces the same stream as observeAll: the same SQL, the same watched tables and the same
     * row mapping.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public Flowable<List<TicketWithOrderDetail>> observeAllDetails() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ticket", 0);
        return RxRoom.createFlowable(this.__db, false, new String[]{"station", "ticket_activating_device", "order_detail", "ticket"}, new Callable<List<TicketWithOrderDetail>>() {

            @Override // java.util.concurrent.Callable
            public List<TicketWithOrderDetail> call() throws Exception {
                // Same copy flag and reason as in observeAll: nested loads run while the cursor is
                // open.
                Cursor query = DBUtil.query(OrderDetailDao_Impl.this.__db, acquire, true, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
                    // Distinct order uids of all tickets; several tickets of one order share one
                    // key and later one FullOrderDetail.
                    HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
                    while (query.moveToNext()) {
                        hashMap.put(query.getString(columnIndexOrThrow2), null);
                    }
                    query.moveToPosition(-1);
                    // Loads orders with their stations and devices before any ticket is mapped.
                    OrderDetailDao_Impl.this.__fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
                    ArrayList<TicketWithOrderDetail> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Ticket ticket = null;
                        if (!query.isNull(columnIndexOrThrow) || !query.isNull(columnIndexOrThrow2) || !query.isNull(columnIndexOrThrow3) || !query.isNull(columnIndexOrThrow4) || !query.isNull(columnIndexOrThrow5) || !query.isNull(columnIndexOrThrow6) || !query.isNull(columnIndexOrThrow7) || !query.isNull(columnIndexOrThrow8) || !query.isNull(columnIndexOrThrow9) || !query.isNull(columnIndexOrThrow10) || !query.isNull(columnIndexOrThrow11) || !query.isNull(columnIndexOrThrow12)) {
                            Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                            String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                            String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                            String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                            String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                            String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                            double d = query.getDouble(columnIndexOrThrow7);
                            boolean z2 = query.getInt(columnIndexOrThrow8) != 0;
                            boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                            boolean z4 = query.getInt(columnIndexOrThrow10) != 0;
                            String str = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                            SellingFlow fromDatabaseValue = OrderDetailDao_Impl.this.sellingFlowConverter.fromDatabaseValue(str);
                            String string2 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                            BarcodePreset fromDatabaseValue2 = OrderDetailDao_Impl.this.barcodePresetConverter.fromDatabaseValue(string2);
                            ticket = new Ticket(valueOf, string3, string4, string5, string6, string7, d, z2, z3, z4, fromDatabaseValue, fromDatabaseValue2);
                        }
                        // A ticket whose order is missing is still emitted, with a null order
                        // detail.
                        arrayList.add(new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2))));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns the ticket of the given order uid with its FullOrderDetail, or null when no ticket
     * matches. If several tickets share the uid, the order is loaded once and only the first
     * cursor row is returned.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public TicketWithOrderDetail getTicketByUid(String str) {
        TicketWithOrderDetail ticketWithOrderDetail = null;
        // The pooled query takes exactly one argument, the order uid.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ticket WHERE order_uid = ?", 1);
        // A null uid binds NULL, which order_uid = NULL never matches, so the result is null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        // Passes true as the copy flag because the order loader queries while this cursor is open.
        Cursor query = DBUtil.query(this.__db, acquire, true, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
            // All rows here share one order_uid, so the map ends up with at most one key.
            HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
            while (query.moveToNext()) {
                hashMap.put(query.getString(columnIndexOrThrow2), null);
            }
            query.moveToPosition(-1);
            // Loads the order, its stations and its device before the first row is mapped.
            __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
            // Only the first row is mapped; its ticket is null only when all 12 columns are NULL.
            if (query.moveToFirst()) {
                Ticket ticket = (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) ? null : new Ticket(query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getDouble(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, query.getInt(columnIndexOrThrow9) != 0, query.getInt(columnIndexOrThrow10) != 0, this.sellingFlowConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11)), this.barcodePresetConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
                // The ticket is paired with the order loaded under its order_uid, or null if that
                // order has no row.
                ticketWithOrderDetail = new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2)));
            }
            return ticketWithOrderDetail;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every ticket whose is_used is 0, each with its FullOrderDetail, in cursor order.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public List<TicketWithOrderDetail> getUnusedTickets() {
        // is_used = 0 matches the 0 written for false, so tickets flagged by updateUsed(…, true)
        // or deleteByIds drop out.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ticket WHERE is_used = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        // Passes true as the copy flag, since the order loader runs while this cursor is open.
        Cursor query = DBUtil.query(this.__db, acquire, true, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
            // Distinct order uids of the unused tickets only; orders whose tickets are all used
            // are not loaded.
            HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
            while (query.moveToNext()) {
                hashMap.put(query.getString(columnIndexOrThrow2), null);
            }
            query.moveToPosition(-1);
            // One order_detail query per 999 distinct uids, plus station and device queries for
            // what those orders reference.
            __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
            ArrayList<TicketWithOrderDetail> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Ticket ticket = null;
                if (!query.isNull(columnIndexOrThrow) || !query.isNull(columnIndexOrThrow2) || !query.isNull(columnIndexOrThrow3) || !query.isNull(columnIndexOrThrow4) || !query.isNull(columnIndexOrThrow5) || !query.isNull(columnIndexOrThrow6) || !query.isNull(columnIndexOrThrow7) || !query.isNull(columnIndexOrThrow8) || !query.isNull(columnIndexOrThrow9) || !query.isNull(columnIndexOrThrow10) || !query.isNull(columnIndexOrThrow11) || !query.isNull(columnIndexOrThrow12)) {
                    Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                    String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                    String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                    String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                    double d = query.getDouble(columnIndexOrThrow7);
                    boolean z2 = query.getInt(columnIndexOrThrow8) != 0;
                    boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                    boolean z4 = query.getInt(columnIndexOrThrow10) != 0;
                    String str = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                    SellingFlow fromDatabaseValue = this.sellingFlowConverter.fromDatabaseValue(str);
                    String string2 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                    BarcodePreset fromDatabaseValue2 = this.barcodePresetConverter.fromDatabaseValue(string2);
                    ticket = new Ticket(valueOf, string3, string4, string5, string6, string7, d, z2, z3, z4, fromDatabaseValue, fromDatabaseValue2);
                }
                // Each unused ticket appears once, paired with its order or null.
                arrayList.add(new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the tickets of all listed order uids, each with its order, using one ticket query
     * plus the batched relation loads. Null entries bind NULL and match nothing; an empty list
     * builds IN () and returns an empty list.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public List<TicketWithOrderDetail> getTicketsByUids(List<String> list) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // The placeholder list has one entry per element of the argument list, duplicates
        // included.
        stringBuilder.append("SELECT * FROM ticket WHERE order_uid IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");
        int i = 1;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(stringBuilder.toString(), size + 0);
        for (String str2 : list) {
            if (str2 == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, str2);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        // Passes true as the copy flag because nested loads run while this cursor is open.
        Cursor query = DBUtil.query(this.__db, acquire, true, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
            // Rebuilt from the returned rows, so uids that matched no ticket are not loaded at
            // all.
            HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
            while (query.moveToNext()) {
                hashMap.put(query.getString(columnIndexOrThrow2), null);
            }
            query.moveToPosition(-1);
            // Loads the orders of the matched tickets in batches of at most 999 uids.
            __fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
            ArrayList<TicketWithOrderDetail> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                Ticket ticket = null;
                if (!query.isNull(columnIndexOrThrow) || !query.isNull(columnIndexOrThrow2) || !query.isNull(columnIndexOrThrow3) || !query.isNull(columnIndexOrThrow4) || !query.isNull(columnIndexOrThrow5) || !query.isNull(columnIndexOrThrow6) || !query.isNull(columnIndexOrThrow7) || !query.isNull(columnIndexOrThrow8) || !query.isNull(columnIndexOrThrow9) || !query.isNull(columnIndexOrThrow10) || !query.isNull(columnIndexOrThrow11) || !query.isNull(columnIndexOrThrow12)) {
                    Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                    String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    String string5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                    String string6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                    String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                    double d = query.getDouble(columnIndexOrThrow7);
                    boolean z2 = query.getInt(columnIndexOrThrow8) != 0;
                    boolean z3 = query.getInt(columnIndexOrThrow9) != 0;
                    boolean z4 = query.getInt(columnIndexOrThrow10) != 0;
                    String str = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                    SellingFlow fromDatabaseValue = this.sellingFlowConverter.fromDatabaseValue(str);
                    String string2 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                    BarcodePreset fromDatabaseValue2 = this.barcodePresetConverter.fromDatabaseValue(string2);
                    ticket = new Ticket(valueOf, string3, string4, string5, string6, string7, d, z2, z3, z4, fromDatabaseValue, fromDatabaseValue2);
                }
                // Tickets come back in cursor order, not in the order of the uid list.
                arrayList.add(new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2))));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Reads one order_detail row by uid as a plain OrderDetail without stations or device; returns
     * null when no row matches, and with several matches only the first is used.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public OrderDetail getByUid(String str) {
        OrderDetail orderDetail;
        // A null uid binds NULL, so uid = NULL matches nothing and null is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM order_detail WHERE uid = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        // Passes false as the copy flag: the cursor is read once and no nested query runs.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "order_status");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "payment_url");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "order_link");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "tariff_description");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tariff_type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "station_from_activating_device_id");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "provider");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "valid_from");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "valid_until");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "departure_station_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "filter_departure_station_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "arrival_station_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "polling_count");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_polling_available");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "purchase_token");
            // Only the first row is read; unlike the relation loader, a row is mapped even if all
            // its columns are NULL.
            if (query.moveToFirst()) {
                orderDetail = new OrderDetail(query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), this.orderDetailStatusConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3)), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), this.tariffTypeCodeConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9)), query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10)), this.sellingProviderConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11)), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17), query.getInt(columnIndexOrThrow18) != 0, query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
            } else {
                orderDetail = null;
            }
            return orderDetail;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the id of a ticket_activating_device row with the given activation type and device
     * type, or null when no row matches or its id is NULL. A null argument binds NULL, which the =
     * comparison never matches. With several matches the first cursor row wins.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public Integer getStationFromCode(StationFromActivationType stationFromActivationType, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM ticket_activating_device WHERE activation_type = ? AND device_type = ?", 2);
        // The type is bound as the converter's string, the same form the device adapter stores.
        String databaseValue = this.stationFromActivationTypeConverter.toDatabaseValue(stationFromActivationType);
        if (databaseValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, databaseValue);
        }
        if (str == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str);
        }
        this.__db.assertNotSuspendingTransaction();
        // Passes false as the copy flag; only the first row's single column is read.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        Integer num2 = null;
        try {
            // An empty cursor leaves num2 null.
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    num2 = Integer.valueOf(query.getInt(0));
                }
            }
            return num2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Streams one ticket with its FullOrderDetail by ticket id and reruns on changes to any of the
     * four tables; the callable returns null when no ticket has the id.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public Flowable<TicketWithOrderDetail> observeById(final int i) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ticket WHERE id = ?", 1);
        // The id is bound once here, so every rerun reads the same ticket.
        acquire.bindLong(1, (long) i);
        return RxRoom.createFlowable(this.__db, false, new String[]{"station", "ticket_activating_device", "order_detail", "ticket"}, new Callable<TicketWithOrderDetail>() {

            @Override // java.util.concurrent.Callable
            public TicketWithOrderDetail call() throws Exception {
                TicketWithOrderDetail ticketWithOrderDetail = null;
                // Passes true as the copy flag because the order loader runs while this cursor is
                // open.
                Cursor query = DBUtil.query(OrderDetailDao_Impl.this.__db, acquire, true, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "order_uid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ticket_number");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ticket_body");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticket_qr_code_url");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "activation_info");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "price");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "is_used");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_activation_info");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "can_be_shown_usage_info");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "selling_flow");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "barcode_preset");
                    // At most the uids of the matched rows, usually one.
                    HashMap<String, FullOrderDetail> hashMap = new HashMap<>();
                    while (query.moveToNext()) {
                        hashMap.put(query.getString(columnIndexOrThrow2), null);
                    }
                    query.moveToPosition(-1);
                    // Loads the order before mapping, so each emission carries the current order
                    // detail, stations and device.
                    OrderDetailDao_Impl.this.__fetchRelationshipOrderDetailAsrutyandexraspdataModelFullOrderDetail(hashMap);
                    // Only the first row is mapped; with no row the callable returns null.
                    if (query.moveToFirst()) {
                        Ticket ticket = (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3) && query.isNull(columnIndexOrThrow4) && query.isNull(columnIndexOrThrow5) && query.isNull(columnIndexOrThrow6) && query.isNull(columnIndexOrThrow7) && query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9) && query.isNull(columnIndexOrThrow10) && query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) ? null : new Ticket(query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getDouble(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, query.getInt(columnIndexOrThrow9) != 0, query.getInt(columnIndexOrThrow10) != 0, OrderDetailDao_Impl.this.sellingFlowConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11)), OrderDetailDao_Impl.this.barcodePresetConverter.fromDatabaseValue(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
                        // The ticket is paired with the order loaded under its order_uid, or null
                        // if that order was not found.
                        ticketWithOrderDetail = new TicketWithOrderDetail(ticket, hashMap.get(query.getString(columnIndexOrThrow2)));
                    }
                    return ticketWithOrderDetail;
                } finally {
                    query.close();
                }
            }

            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Counts tickets of a selling flow that have activation info; a ticket whose activation_info
     * was cleared by updateActivationInfo with null is left out. A flow the converter maps to null
     * binds NULL, which selling_flow = NULL never matches, so the count is 0.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public int countBySellingFlow(SellingFlow sellingFlow) {
        // COUNT(*) over a WHERE that matches nothing still returns one row holding 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ticket WHERE activation_info IS NOT NULL AND selling_flow = ?", 1);
        String databaseValue = this.sellingFlowConverter.toDatabaseValue(sellingFlow);
        if (databaseValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, databaseValue);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int i = 0;
            // The default 0 is used only if the cursor has no row at all.
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Sets is_used on one ticket by id and returns the number of changed rows, 0 when no ticket
     * has that id.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public int updateUsed(int i, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally after the
        // transaction ends, so the next caller can reuse it.
        SupportSQLiteStatement acquire = this.__preparedStmtOfUsed.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        long j = (long) i;
        acquire.bindLong(2, j);
        this.__db.beginTransaction();
        try {
            // The count is read before commit and returned only after setTransactionSuccessful.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUsed.release(acquire);
        }
    }

    /**
     * Writes every field of the given OrderDetail over the row with its id in one transaction; a
     * constraint failure rolls it back through OR ABORT, and a null id updates nothing.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void update(OrderDetail orderDetail) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the changed row count, which this method does not pass on.
            this.__updateAdapterOfOrderDetail.handle(orderDetail);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the superclass's updateStatus inside a transaction, so every database write it makes
     * commits together or, if it throws, is rolled back together. Transactions opened by the DAO
     * methods it calls nest inside this one, and any of them ending without success makes the
     * whole outer transaction roll back.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateStatus(String str, OrderDetailStatus orderDetailStatus) {
        this.__db.beginTransaction();
        try {
            // No assertNotSuspendingTransaction call here; the transaction is opened directly
            // around the superclass call.
            super.updateStatus(str, orderDetailStatus);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets payment URL, purchase token and updated_at on the order with uid str; the changed row
     * count is discarded.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updatePaymentInfo(String str, String str2, String str3, long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfPayment.acquire();
        // Parameters are bound in SQL order, not in parameter order: str2 goes to payment_url, j
        // to updated_at, str3 to purchase_token and str last as the uid filter. A null str2 or
        // str3 clears that column.
        if (str2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str2);
        }
        acquire.bindLong(2, j);
        if (str3 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str3);
        }
        if (str == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str);
        }
        this.__db.beginTransaction();
        try {
            // A uid that matches no row changes nothing and raises no error.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfPayment.release(acquire);
        }
    }

    /**
     * Sets status and updated_at for the order with the given uid; a null uid binds NULL and
     * matches no row.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateStatusByUid(String str, OrderDetailStatus orderDetailStatus, long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfOrderStatus.acquire();
        String databaseValue = this.orderDetailStatusConverter.toDatabaseValue(orderDetailStatus);
        if (databaseValue == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, databaseValue);
        }
        acquire.bindLong(2, j);
        if (str == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str);
        }
        this.__db.beginTransaction();
        try {
            // The changed row count is discarded, so callers cannot tell whether the uid existed.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfOrderStatus.release(acquire);
        }
    }

    /**
     * Runs the superclass's updateOrderDetail in one transaction, so everything it writes through
     * this DAO commits together or is rolled back together if any step throws.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateOrderDetail(String str, OrderDetailStatus orderDetailStatus, TicketActivatingDevice ticketActivatingDevice, String str2, String str3, String str4, List<Ticket> list) {
        this.__db.beginTransaction();
        try {
            // The nested transactions of the DAO methods called from here join this outer
            // transaction.
            super.updateOrderDetail(str, orderDetailStatus, ticketActivatingDevice, str2, str3, str4, list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Stores a ticket's activation_info by ticket id; a null value clears it and removes the
     * ticket from countBySellingFlow's count.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateActivationInfo(int i, String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfActivationInfo.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding 2 is the ticket id widened to long; an id with no row changes nothing.
        acquire.bindLong(2, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfActivationInfo.release(acquire);
        }
    }

    /**
     * Sets is_used to 1 on every ticket whose id is in the list; the rows stay in the table and
     * drop out of getUnusedTickets. An empty list builds IN () and changes nothing, and null ids
     * bind NULL and match nothing.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void deleteByIds(List<Integer> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("UPDATE ticket SET is_used = 1 WHERE id IN (");
        StringUtil.appendPlaceholders(stringBuilder, list.size());
        stringBuilder.append(")");
        // Compiled per call because the placeholder count follows the list size.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(stringBuilder.toString());
        int i = 1;
        for (Integer num : list) {
            if (num == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, num.intValue());
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            // All listed tickets are flagged in one statement inside one transaction, so either
            // all change or none do.
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets can_be_shown_activation_info on one ticket by id, stored as 1 or 0; an unknown id
     * changes nothing.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateCanShowActivationInfo(int i, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfCanBeShownActivationInfo.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfCanBeShownActivationInfo.release(acquire);
        }
    }

    /**
     * Sets can_be_shown_usage_info on one ticket by id, stored as 1 or 0; an unknown id changes
     * nothing.
     */
    @Override // ru.yandex.rasp.data.Dao.OrderDetailDao
    public void updateCanShowUsageInfo(int i, boolean z) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfCanBeShownUsageInfo.acquire();
        acquire.bindLong(1, z ? 1 : 0);
        acquire.bindLong(2, (long) i);
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfCanBeShownUsageInfo.release(acquire);
        }
    }
}

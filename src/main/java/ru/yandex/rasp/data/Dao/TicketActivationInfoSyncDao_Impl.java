/*
 * Keeps a queue of ticket activation results in ticket_activation_info_sync, where the was_sync
 * flag separates pending rows (0) from synced ones (1). insert adds a row, count and getAll read
 * only pending rows, and deleteById sets a row's flag to 1 instead of removing it. getAll also
 * attaches the Ticket each row points to. It gathers the distinct ticket ids, loads them with
 * fillTickets in batched IN queries, and pairs each row with its ticket in a
 * TicketActivationInfoSyncFull.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.converter.BarcodePresetConverter;
import ru.yandex.rasp.data.converter.SellingFlowConverter;
import ru.yandex.rasp.data.model.BarcodePreset;
import ru.yandex.rasp.data.model.SellingFlow;
import ru.yandex.rasp.data.model.Ticket;
import ru.yandex.rasp.data.model.TicketActivationInfoSync;
import ru.yandex.rasp.data.model.TicketActivationInfoSyncFull;

public final class TicketActivationInfoSyncDao_Impl extends TicketActivationInfoSyncDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TicketActivationInfoSync> insertionAdapter;

    /**
     * These converters are used only by fillTickets, to turn the ticket table's text columns back
     * into SellingFlow and BarcodePreset values.
     */
    private final BarcodePresetConverter barcodePresetConverter = new BarcodePresetConverter();

    private final SellingFlowConverter sellingFlowConverter = new SellingFlowConverter();

    /**
     * One precompiled UPDATE statement is shared across calls to deleteById. Each acquire must be
     * paired with a release so the statement can be handed out again.
     */
    private final SharedSQLiteStatement markSyncedStatement;

    public TicketActivationInfoSyncDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TicketActivationInfoSync>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint, such as a duplicate id,
                // makes the insert throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `ticket_activation_info_sync` (`id`,`ticket_id`,`activation_info`,`is_success`,`was_sync`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TicketActivationInfoSync value) {
                // A null id is bound as SQL NULL. Passing it straight to bindLong would unbox null
                // and throw.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindLong(2, value.getTicketId());
                if (value.getActivationInfo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getActivationInfo());
                }
                final int _tmp;
                // Both flags are stored as 1 or 0 and read back in getAll as true for any nonzero
                // value.
                _tmp = value.isSuccess() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getWasSync() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
            }
        };
        this.markSyncedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The row stays in the table. Setting was_sync to 1 is what drops it from count
                // and getAll, since both filter on was_sync = 0.
                final String _query = "UPDATE ticket_activation_info_sync SET was_sync = 1 WHERE id = ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count() {
        // Only pending rows are counted. COUNT(*) returns one row, so the zero fallback below only
        // covers an empty cursor.
        final String _sql = "SELECT COUNT(*) FROM ticket_activation_info_sync WHERE was_sync = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(TicketActivationInfoSync syncInfo) {
        // An OR ABORT conflict throws out of insertionAdapter.insert. setTransactionSuccessful is
        // then skipped, endTransaction rolls back, and the exception reaches the caller.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(syncInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<List<TicketActivationInfoSyncFull>> getAll() {
        final String _sql = "SELECT * FROM ticket_activation_info_sync WHERE was_sync = 0";
        // The query is acquired once, when getAll is called, rather than each time the Single
        // runs. It is released in the callable's finalize, not after call, so later subscriptions
        // can bind and run it again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom.createSingle runs the callable on every subscription. Because the result is
        // always a list, no pending rows gives an empty list rather than an error.
        return RxRoom.createSingle(new Callable<List<TicketActivationInfoSyncFull>>() {
            @Override
            public List<TicketActivationInfoSyncFull> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_id");
                    final int _cursorIndexOfActivationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_info");
                    final int _cursorIndexOfIsSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_success");
                    final int _cursorIndexOfWasSync = CursorUtil.getColumnIndexOrThrow(_cursor, "was_sync");
                    // First pass: each ticket_id becomes a key with a null value. Duplicates
                    // collapse, so three rows for ticket 42 produce one key and one lookup.
                    final HashMap<Long, Ticket> _collectionTickets = new HashMap<Long, Ticket>();
                    while (_cursor.moveToNext()) {
                        final long _tmpTicketId;
                        _tmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
                        _collectionTickets.put(_tmpTicketId, null);
                    }
                    // Rewinds to before the first row so the second loop starts again from the
                    // beginning.
                    _cursor.moveToPosition(-1);
                    // Fills the map's values in place; ids with no matching ticket row keep their
                    // null.
                    fillTickets(_collectionTickets);
                    final List<TicketActivationInfoSyncFull> _result = new ArrayList<TicketActivationInfoSyncFull>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TicketActivationInfoSync _item;
                        // The entity is null only when all five columns are NULL. Otherwise it is
                        // built, with nullable columns kept as null.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTicketId) && _cursor.isNull(_cursorIndexOfActivationInfo) && _cursor.isNull(_cursorIndexOfIsSuccess) && _cursor.isNull(_cursorIndexOfWasSync)) {
                            _item = null;
                        } else {
                            final Integer _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                            }
                            final int _tmpTicketId_1;
                            // ticket_id is read as int for the entity but as long for the map
                            // lookup below. The map is keyed by Long, and an Integer key would
                            // never match.
                            _tmpTicketId_1 = _cursor.getInt(_cursorIndexOfTicketId);
                            final String _tmpActivationInfo;
                            if (_cursor.isNull(_cursorIndexOfActivationInfo)) {
                                _tmpActivationInfo = null;
                            } else {
                                _tmpActivationInfo = _cursor.getString(_cursorIndexOfActivationInfo);
                            }
                            final boolean _tmpSuccess;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsSuccess);
                            _tmpSuccess = _tmp != 0;
                            final boolean _tmpWasSync;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfWasSync);
                            _tmpWasSync = _tmp_1 != 0;
                            _item = new TicketActivationInfoSync(_tmpId,_tmpTicketId_1,_tmpActivationInfo,_tmpSuccess,_tmpWasSync);
                        }
                        final Ticket _tmpTicket;
                        final long _tmptmpTicketId;
                        _tmptmpTicketId = _cursor.getLong(_cursorIndexOfTicketId);
                        _tmpTicket = _collectionTickets.get(_tmptmpTicketId);
                        // A row whose ticket was not found is still returned, paired with a null
                        // ticket.
                        _result.add(new TicketActivationInfoSyncFull(_item,_tmpTicket));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is given back only when the callable is garbage collected,
                // which ties its lifetime to the returned Single.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteById(int id) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in finally,
        // so it returns to the pool even when the update throws.
        final SupportSQLiteStatement _stmt = markSyncedStatement.acquire();
        int _argIndex = 1;
        // The int id is widened to long for binding. An id with no row updates nothing and raises
        // no error.
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            markSyncedStatement.release(_stmt);
        }
    }

    // Loads the tickets for the map's keys, in batches that stay within SQLite's bind-parameter limit.
    private void fillTickets(HashMap<Long, Ticket> map) {
        final Set<Long> keySet = map.keySet();
        // An empty map returns at once, so a getAll with no pending rows issues no ticket query.
        if (keySet.isEmpty()) {
            return;
        }
        // Above the limit, keys are copied in chunks of MAX_BIND_PARAMETER_CNT into a scratch map,
        // and each chunk is filled by a recursive call and merged back. With Room's limit of 999,
        // 2500 keys go out as 999, 999 and 502, and each recursive call takes the single-query
        // path below.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            final HashMap<Long, Ticket> _tmpInnerMap = new HashMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            for (Long key: keySet) {
                _tmpInnerMap.put(key, null);
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillTickets(_tmpInnerMap);
                    // putAll overwrites the outer map's null placeholders with the loaded tickets;
                    // keys the chunk did not find stay null.
                    map.putAll(_tmpInnerMap);
                    // The scratch map is cleared only after its entries are copied out, so the
                    // next chunk starts empty.
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }

            // Sends the last partial chunk, such as the final 502 keys in the example above; a
            // total that divides evenly leaves nothing here.
            if (_tmpIndex > 0) {
                fillTickets(_tmpInnerMap);
                map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed explicitly, so their positions are fixed and the constant indexes 0
        // to 11 below can be used without name lookups. The list and the indexes must change
        // together.
        _stringBuilder.append("SELECT `id`,`order_uid`,`ticket_number`,`ticket_body`,`ticket_qr_code_url`,`activation_info`,`price`,`is_used`,`can_be_shown_activation_info`,`can_be_shown_usage_info`,`selling_flow`,`barcode_preset` FROM `ticket` WHERE `id` IN (");
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the id column is absent, the method returns and every ticket in the map stays
            // null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfOrderId = 1;
            final int _cursorIndexOfTicketNumber = 2;
            final int _cursorIndexOfTicketBody = 3;
            final int _cursorIndexOfTicketQrCodeUrl = 4;
            final int _cursorIndexOfActivationInfo = 5;
            final int _cursorIndexOfPrice = 6;
            final int _cursorIndexOfUsed = 7;
            final int _cursorIndexOfCanBeShownQr = 8;
            final int _cursorIndexOfCanBeShownUsage = 9;
            final int _cursorIndexOfSellingFlow = 10;
            final int _cursorIndexOfBarcodePreset = 11;
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only ids that were requested receive a value, because a row is stored only when
                // its key is already in the map.
                if (map.containsKey(_tmpKey)) {
                    final Ticket _item_1;
                    final Integer _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                    }
                    final String _tmpOrderId;
                    if (_cursor.isNull(_cursorIndexOfOrderId)) {
                        _tmpOrderId = null;
                    } else {
                        _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                    }
                    final String _tmpTicketNumber;
                    if (_cursor.isNull(_cursorIndexOfTicketNumber)) {
                        _tmpTicketNumber = null;
                    } else {
                        _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
                    }
                    final String _tmpTicketBody;
                    if (_cursor.isNull(_cursorIndexOfTicketBody)) {
                        _tmpTicketBody = null;
                    } else {
                        _tmpTicketBody = _cursor.getString(_cursorIndexOfTicketBody);
                    }
                    final String _tmpTicketQrCodeUrl;
                    if (_cursor.isNull(_cursorIndexOfTicketQrCodeUrl)) {
                        _tmpTicketQrCodeUrl = null;
                    } else {
                        _tmpTicketQrCodeUrl = _cursor.getString(_cursorIndexOfTicketQrCodeUrl);
                    }
                    final String _tmpActivationInfo;
                    if (_cursor.isNull(_cursorIndexOfActivationInfo)) {
                        _tmpActivationInfo = null;
                    } else {
                        _tmpActivationInfo = _cursor.getString(_cursorIndexOfActivationInfo);
                    }
                    final double _tmpPrice;
                    // price is read as a double. The three flags below are stored as integers, and
                    // any nonzero value means true.
                    _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                    final boolean _tmpIsUsed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfUsed);
                    _tmpIsUsed = _tmp != 0;
                    final boolean _tmpCanBeShownQr;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCanBeShownQr);
                    _tmpCanBeShownQr = _tmp_1 != 0;
                    final boolean _tmpCanBeShownUsage;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfCanBeShownUsage);
                    _tmpCanBeShownUsage = _tmp_2 != 0;
                    final SellingFlow _tmpSellingFlow;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfSellingFlow)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfSellingFlow);
                    }
                    // selling_flow and barcode_preset are stored as text. NULL is passed to the
                    // converter as null rather than skipped.
                    _tmpSellingFlow = sellingFlowConverter.fromDatabaseValue(_tmp_3);
                    final BarcodePreset _tmpBarcodePreset;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfBarcodePreset)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfBarcodePreset);
                    }
                    _tmpBarcodePreset = barcodePresetConverter.fromDatabaseValue(_tmp_4);
                    _item_1 = new Ticket(_tmpId,_tmpOrderId,_tmpTicketNumber,_tmpTicketBody,_tmpTicketQrCodeUrl,_tmpActivationInfo,_tmpPrice,_tmpIsUsed,_tmpCanBeShownQr,_tmpCanBeShownUsage,_tmpSellingFlow,_tmpBarcodePreset);
                    // Replaces the null placeholder for this id, which getAll later looks up by
                    // the same Long key.
                    map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}

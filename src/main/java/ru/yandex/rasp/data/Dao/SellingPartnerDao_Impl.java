/*
 * Saves and looks up SellingPartner rows in the selling_partner table. insertAll writes a whole
 * list through the INSERT OR REPLACE adapter in one transaction, so a row that clashes with an
 * existing key replaces it. getByCode binds its query at once but runs it only when the returned
 * Maybe is subscribed. It then maps the first matching row, or completes empty when no row
 * matches.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.SellingPartner;

public final class SellingPartnerDao_Impl extends SellingPartnerDao {
    /**
     * Database used both for the insert transaction and for the query that getByCode runs.
     */
    private final RoomDatabase database;
    /**
     * Binds all seven SellingPartner fields into one INSERT OR REPLACE row per partner.
     */
    private final EntityInsertionAdapter<SellingPartner> insertionAdapter;

    public SellingPartnerDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<SellingPartner>(db) {
            @Override
            public String createQuery() {
                // Unlike the other tables, this one has no nullif: code is bound as given, and the
                // seven positions follow the column order.
                return "INSERT OR REPLACE INTO `selling_partner` (`code`,`modified_at`,`title`,`provider`,`work_time`,`ogrn`,`address`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SellingPartner value) {
                // Null strings bind SQL NULL explicitly, because bindString does not take null.
                if (value.getCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCode());
                }
                // modified_at is widened to long, and getByCode reads it back with getLong.
                statement.bindLong(2, (long) value.getModifiedAt());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getProvider() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getProvider());
                }
                if (value.getWorkTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getWorkTime());
                }
                if (value.getOgrn() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getOgrn());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getAddress());
                }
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

    @Override
    public void insertAll(List sellingPartners) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(sellingPartners);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Maybe getByCode(String code) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM selling_partner WHERE code = ?", 1);
        // A null code binds NULL, and code = NULL is never true in SQL, so the Maybe then
        // completes empty.
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        // fromCallable runs the query again on each subscription, on whatever scheduler the
        // subscriber uses. When call() returns null, the Maybe completes without a value.
        return Maybe.fromCallable(new Callable<SellingPartner>() {
            @Override
            public SellingPartner call() {
                SellingPartner _result = null;
                Cursor _cursor = DBUtil.query(SellingPartnerDao_Impl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    int _cursorIndexOfWorkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "work_time");
                    int _cursorIndexOfOgrn = CursorUtil.getColumnIndexOrThrow(_cursor, "ogrn");
                    int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    // Only the first row is mapped; with no row, _result stays null.
                    if (_cursor.moveToFirst()) {
                        _result = new SellingPartner(_cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode), _cursor.getLong(_cursorIndexOfModifiedAt), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfProvider) ? null : _cursor.getString(_cursorIndexOfProvider), _cursor.isNull(_cursorIndexOfWorkTime) ? null : _cursor.getString(_cursorIndexOfWorkTime), _cursor.isNull(_cursorIndexOfOgrn) ? null : _cursor.getString(_cursorIndexOfOgrn), _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                    }
                    return _result;
                } finally {
                    // Each run closes only its cursor, so the bound query stays usable for later
                    // subscriptions.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}

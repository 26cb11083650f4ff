/*
 * Implements TeaserDao over the teaser table, whose insert writes only the teaser_id column.
 * insert goes through an OR REPLACE adapter inside a transaction. count runs a COUNT(*) lookup
 * that the base class's exists turns into a boolean.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.Teaser;

public final class TeaserDao_Impl extends TeaserDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Teaser> insertionAdapter;

    public TeaserDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Teaser>(database) {
            @Override
            public String createQuery() {
                // A conflicting teaser_id replaces the existing row rather than aborting, so
                // inserting the same teaser twice does not throw.
                return "INSERT OR REPLACE INTO `teaser` (`teaser_id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Teaser value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    int count(long teaserId) {
        final String _sql = "SELECT COUNT(*) FROM teaser WHERE teaser_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single parameter takes the id; a long fits teaser_id without conversion.
        _statement.bindLong(_argIndex, teaserId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row, so the zero fallback only covers a cursor with no rows. A
            // teaser that is not stored gives 0, and exists then returns false.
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
    public void insert(Teaser teaser) {
        database.assertNotSuspendingTransaction();
        // Each insert runs in its own transaction, which endTransaction rolls back if the adapter
        // throws before setTransactionSuccessful.
        database.beginTransaction();
        try {
            insertionAdapter.insert(teaser);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

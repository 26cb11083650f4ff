/*
 * Reads and writes widget_preferences rows. insert goes through a cached OR REPLACE adapter inside
 * a transaction, and deleteByWidgetIds builds an IN list sized to its argument. findByWidgetId
 * maps one row to a WidgetPreferences, and two Flowables rerun their query whenever the
 * widget_preferences table changes. The insert, delete and lookup each check they are not inside a
 * suspending transaction.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.yandex.rasp.data.model.widget.WidgetPreferences;

/**
 * The database and both adapters are fixed at construction and reused on every call.
 */
public final class WidgetPreferencesDao_Impl extends WidgetPreferencesDao {
    private final RoomDatabase db;
    /**
     * Compiled once and reused for each insert.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes a single row matched by its _id value.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public WidgetPreferencesDao_Impl(RoomDatabase _db) {
        this.db = _db;
        insertionAdapter = new EntityInsertionAdapter<WidgetPreferences>(_db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of an _id of 0. OR REPLACE turns a uniqueness
                // conflict into replacing the older row rather than raising an error.
                return "INSERT OR REPLACE INTO `widget_preferences` (`_id`,`widget_id`,`theme`,`opacity`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetPreferences value) {
                // Binding follows the column list: _id, widget_id, then the theme name into the
                // theme column, then opacity. Only the theme name can be NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getWidgetId());
                if (value.getThemeName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getThemeName());
                }
                stmt.bindLong(4, value.getOpacity());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<WidgetPreferences>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `widget_preferences` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetPreferences value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Deletes every row whose widget_id appears in the array. Repeated values in the array are
     * harmless, and a null array throws at widgetIds.length.
     */
    @Override
    public void deleteByWidgetIds(int[] widgetIds) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM widget_preferences WHERE widget_id IN (");
        // Adds one placeholder per element, so for {4, 9, 12} the SQL becomes DELETE FROM
        // widget_preferences WHERE widget_id IN (?,?,?). An empty array leaves IN (), which SQLite
        // treats as matching no rows.
        StringUtil.appendPlaceholders(_stringBuilder, widgetIds.length);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Compiled on every call rather than shared, because the placeholder count changes with
        // the array length.
        SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        // Values are bound in array order starting at index 1, matching the placeholders above.
        for (int _item : widgetIds) {
            _stmt.bindLong(_argIndex, _item);
            ++_argIndex;
        }

        // The delete runs in a transaction, so it is rolled back if executeUpdateDelete throws.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public WidgetPreferences findByWidgetId(int widgetId) {
        final String _sql = "SELECT * FROM widget_preferences WHERE widget_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, widgetId);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        WidgetPreferences _result;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
            int _cursorIndexOfThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
            int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "opacity");
            // Returning here still runs the finally block, so the cursor and pooled query are
            // released on the empty path too.
            if (!_cursor.moveToFirst()) {
                return null;
            }

            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            int _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            String _tmpThemeName;
            if (_cursor.isNull(_cursorIndexOfThemeName)) {
                _tmpThemeName = null;
            } else {
                _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
            }

            int _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
            _result = new WidgetPreferences(_tmpId, _tmpWidgetId, _tmpThemeName, _tmpOpacity);
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    @Override
    public Flowable observeWidgetIds() {
        final String _sql = "SELECT widget_id FROM widget_preferences";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the query is not wrapped in a transaction. The table array names what is
        // watched, so writes to other tables do not rerun the query.
        return RxRoom.createFlowable(this.db, false, new String[]{"widget_preferences"}, new Callable<List<Integer>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Integer> call() throws Exception {
                Cursor _cursor = DBUtil.query(WidgetPreferencesDao_Impl.this.db, _statement, false, null);

                List _result;
                try {
                    // The list is presized to the row count. A NULL widget_id would be added as a
                    // null element rather than skipped.
                    _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Integer _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }

                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public Flowable observeCount() {
        final String _sql = "SELECT COUNT(widget_id) FROM widget_preferences";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(this.db, false, new String[]{"widget_preferences"}, new Callable<Integer>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                Cursor _cursor = DBUtil.query(WidgetPreferencesDao_Impl.this.db, _statement, false, null);

                Integer _result;
                try {
                    // COUNT yields one row even for an empty table, giving 0. The null branch is
                    // reached only if no row or a NULL comes back.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public void insert(WidgetPreferences widgetPreferences) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert(widgetPreferences);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    /**
     * Returns Collections' shared immutable empty list, which cannot be added to.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}

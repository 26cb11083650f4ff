/*
 * Writes TrainKey rows into the train_key table through an OR REPLACE insertion adapter, with each
 * insert in its own transaction. The class offers no reads.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.model.TrainKey;

public final class TrainKeyDao_Impl extends TrainKeyDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TrainKey> insertionAdapter;

    public TrainKeyDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TrainKey>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is
                // inserted without an explicit key. An id such as 5 is written as 5 and, under OR
                // REPLACE, displaces any conflicting row.
                return "INSERT OR REPLACE INTO `train_key` (`id`,`train_segment_key`,`trip_segment_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrainKey entity) {
                stmt.bindLong(1, entity.getId());
                // A null train segment key is bound as SQL NULL, while trip_segment_id is always
                // bound as a number.
                if (entity.getTrainSegmentKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getTrainSegmentKey());
                }

                stmt.bindLong(3, entity.getTripSegmentId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(TrainKey key) {
        this.database.assertNotSuspendingTransaction();
        // The single insert runs in a transaction that endTransaction rolls back if the adapter
        // throws before setTransactionSuccessful.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(key);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}

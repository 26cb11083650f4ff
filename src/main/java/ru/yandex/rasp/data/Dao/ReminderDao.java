/*
 * Room data access for the reminder table. Inserts replace any row with the same key. Reads come
 * back either as LiveData that re-emits when the table changes or as plain lists and single rows,
 * filtered on the action column and, for pair lookups, also on reminderType.
 */
package ru.yandex.rasp.data.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import ru.yandex.rasp.data.model.Reminder;
import ru.yandex.rasp.data.model.ReminderWithStation;

@Dao
public abstract class ReminderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(Reminder reminder);

    @Transaction
    @Query("SELECT * FROM reminder")
    public abstract LiveData<List<ReminderWithStation>> observeAll();

    @Query("SELECT * FROM reminder WHERE `action` = :action")
    public abstract LiveData<List<Reminder>> observeByAction(String action);

    @Transaction
    @Query("SELECT * FROM reminder WHERE `action` = :stationId")
    public abstract LiveData<List<ReminderWithStation>> observeForStation(String stationId);

    @Query("SELECT COUNT(*) FROM reminder")
    public abstract int count();

    @Query("SELECT * FROM reminder WHERE `action` in (:ids)")
    public abstract List<Reminder> getByIds(List<String> ids);

    /**
     * Returns null when no row has this action and reminderType pair.
     */
    @Transaction
    @Query("SELECT * FROM reminder WHERE `action` = :stationIdFrom AND `reminderType` = :stationIdTo")
    public abstract ReminderWithStation findWithStation(String stationIdFrom, String stationIdTo);

    @Query("SELECT * FROM reminder WHERE `action` = :stationIdFrom AND `reminderType` = :stationIdTo")
    public abstract Reminder findReminder(String stationIdFrom, String stationIdTo);

    @Query("SELECT * FROM reminder")
    public abstract List<Reminder> getAll();

    /**
     * Deletes the reminders with this action whose reminderType is in the list and returns how
     * many rows were removed.
     */
    @Query("DELETE FROM reminder WHERE `action` = :action AND `reminderType` in (:reminderTypes)")
    public abstract int countByTypes(String action, List<String> reminderTypes);
}

/*
 * Finds and deletes reminders by their action column, the key used to look them up.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import ru.yandex.rasp.model.Reminder;

public class ReminderDao extends Dao<Reminder, Long> {

    public ReminderDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Reminder.class);
    }

    public Reminder queryByAction(String action) throws SQLException {
        QueryBuilder<Reminder, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("action", action);
        PreparedQuery<Reminder> preparedQuery = queryBuilder.prepare();
        // Returns only the first match, or null when none exists.
        return queryForFirst(preparedQuery);
    }

    public int deleteByAction(String action) throws SQLException {
        DeleteBuilder<Reminder, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("action", action);
        // Removes every row with this action and returns how many were deleted.
        return deleteBuilder.delete();
    }
}

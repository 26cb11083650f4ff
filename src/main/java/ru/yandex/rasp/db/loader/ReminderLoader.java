/*
 * Reports whether a reminder with a given action string exists and repeats the check whenever the
 * reminder DAO reports a change. The constructor throws SQLException when the DAO cannot be
 * obtained, so the caller must handle that; after construction the DAO is used without null
 * checks. The observer is registered in onStartLoading and removed in onReset.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.ReminderDao;
import ru.yandex.rasp.util.logger.L;

public class ReminderLoader extends BaseLoader<Boolean> implements Dao.DaoObserver {

    private static final String EXTRA_REMINDER_ACTION = "extra_reminder_action";

    private ReminderDao reminderDao;
    private String reminderAction;

    public ReminderLoader(Context context, Bundle args) throws SQLException {
        super(context);
        reminderAction = args.getString(EXTRA_REMINDER_ACTION);
        reminderDao = OrmDatabaseManager.getInstance().getHelper().getReminderDao();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Registering on start pairs with the removal in onReset, so changes only trigger reloads
        // while the loader is in use.
        reminderDao.registerObserver(this);
    }

    @Override
    public Boolean loadInBackground() {
        Boolean exists = false;
        try {
            // A reminder counts as existing when queryByAction returns any object at all.
            exists = reminderDao.queryByAction(reminderAction) != null;
        } catch (SQLException e) {
            // A failed query is logged and reported as not existing.
            L.e(e);
        }
        return exists;
    }

    @Override
    protected void onReleaseResources(Boolean data) {
    }

    public static Bundle newBundle(String reminderAction) {
        Bundle args = new Bundle();
        args.putString(EXTRA_REMINDER_ACTION, reminderAction);
        return args;
    }

    @Override
    protected void onReset() {
        super.onReset();
        reminderDao.unregisterObserver(this);
    }

    @Override
    public void onChange() {
        // Each DAO change marks the content changed, so the existence check runs again.
        onContentChanged();
    }
}

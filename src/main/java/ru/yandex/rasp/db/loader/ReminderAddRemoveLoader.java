/*
 * Performs one reminder write in the background and reports whether it touched any row. The int
 * action in the Bundle picks between inserting the serialized reminder and deleting reminders by
 * their action string. newBundleAdd and newBundleRemove each fill only the fields their action
 * needs, and a SQLException is logged and reported as false.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import java.sql.SQLException;

import ru.yandex.rasp.base.loader.BaseLoader;
import ru.yandex.rasp.db.OrmDatabaseManager;
import ru.yandex.rasp.db.dao.ReminderDao;
import ru.yandex.rasp.model.Reminder;
import ru.yandex.rasp.util.logger.L;

public class ReminderAddRemoveLoader extends BaseLoader<Boolean> {

    private static final String EXTRA_ACTION = "extra_action";
    private static final String EXTRA_REMINDER = "extra_reminder";
    private static final String EXTRA_REMINDER_ACTION = "extra_reminder_action";

    private static final int ACTION_ADD = 0;
    private static final int ACTION_REMOVE = 1;

    private int action;
    private Reminder reminder;
    private String reminderAction;

    public ReminderAddRemoveLoader(Context context, Bundle args) {
        super(context);
        // A Bundle without the action key reads as 0, which equals ACTION_ADD, so it is treated as
        // an insert.
        action = args.getInt(EXTRA_ACTION);
        reminder = (Reminder) args.getSerializable(EXTRA_REMINDER);
        reminderAction = args.getString(EXTRA_REMINDER_ACTION);
    }

    @Override
    public Boolean loadInBackground() {
        Boolean success = false;
        try {
            ReminderDao dao = OrmDatabaseManager.getInstance().getHelper().getReminderDao();
            // Every value other than ACTION_ADD, not only ACTION_REMOVE, takes the delete branch.
            if (action == ACTION_ADD) {
                // Success means the returned row count is above zero, e.g. 1 for a stored reminder
                // and 0 for none.
                success = dao.insert(reminder) > 0;
            } else {
                // Deletion is keyed by the action string alone, so every reminder with that action
                // counts toward the result.
                success = dao.deleteByAction(reminderAction) > 0;
            }
        } catch (SQLException e) {
            L.e(e);
        }
        return success;
    }

    @Override
    protected void onReleaseResources(Boolean data) {
    }

    public static Bundle newBundleAdd(@Nullable Reminder reminder) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ACTION, ACTION_ADD);
        // Only the reminder is stored, so reminderAction stays null on the add path where it is
        // unused.
        args.putSerializable(EXTRA_REMINDER, reminder);
        return args;
    }

    public static Bundle newBundleRemove(@Nullable String reminderAction) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ACTION, ACTION_REMOVE);
        args.putString(EXTRA_REMINDER_ACTION, reminderAction);
        return args;
    }
}

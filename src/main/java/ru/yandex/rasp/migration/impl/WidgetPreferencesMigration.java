/*
 * Migration to version 2 that copies each placed widget's preferences into the widget preferences
 * table.
 */
package ru.yandex.rasp.migration.impl;

import android.content.Context;

import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.migration.AppMigration;
import ru.yandex.rasp.widget.WidgetHelper;

public class WidgetPreferencesMigration implements AppMigration {

    /**
     * Fetched when the object is built, which happens during helper registration, not when migrate
     * runs.
     */
    private final WidgetPreferencesDao widgetPreferencesDao = DaoProvider.getInstance().getWidgetPreferencesDao();

    @Override
    public int getTargetVersion() {
        return 2;
    }

    @Override
    public void migrate(Context context) {
        for (int widgetId : WidgetHelper.getWidgetIds(context)) {
            // Widgets that already have a row are skipped, so a rerun after a partial failure does
            // not insert a second row for the same id.
            if (widgetPreferencesDao.findByWidgetId(widgetId) == null) {
                widgetPreferencesDao.insert(WidgetHelper.getPreferences(widgetId));
            }
        }
    }
}

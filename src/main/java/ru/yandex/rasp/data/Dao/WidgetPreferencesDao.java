/*
 * Declares the widget preferences operations: lookup by widget id, insert, bulk delete by widget
 * ids, and Flowables of the widget ids and their count.
 */
package ru.yandex.rasp.data.Dao;

import androidx.room.Dao;

import io.reactivex.Flowable;

import ru.yandex.rasp.data.model.widget.WidgetPreferences;

@Dao
public abstract class WidgetPreferencesDao {

  public abstract WidgetPreferences findByWidgetId(final int widgetId);

  public abstract Flowable observeWidgetIds();

  public abstract Flowable observeCount();

  public abstract void insert(final WidgetPreferences widgetPreferences);

  public abstract void deleteByWidgetIds(final int[] widgetIds);
}

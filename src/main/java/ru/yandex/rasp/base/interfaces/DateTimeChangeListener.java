/*
 * Callback contract for reacting to time, date and time-zone changes.
 */
package ru.yandex.rasp.base.interfaces;

public interface DateTimeChangeListener {

    void onTimeChanged();

    void onDateChanged();

    void onTimeZoneChanged();
}

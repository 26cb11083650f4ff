/*
 * Callback that receives the interval value the user picked in the picker.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

public interface IntervalTrainsChooseListener {

    void onIntervalChosen(int interval);
}

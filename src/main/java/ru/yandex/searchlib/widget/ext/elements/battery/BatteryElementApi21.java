/*
 * Battery element used when JobScheduler is available; its final getIconResource always returns
 * the plain level icon, so the charging icons are never shown by this class.
 */
package ru.yandex.searchlib.widget.ext.elements.battery;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.Battery;

@TargetApi(21)
public class BatteryElementApi21 extends BatteryElement {

    @Override
    protected final int getIconResource(@NonNull Battery.State state, int levelIndex) {
        return levelIcons[levelIndex];
    }
}

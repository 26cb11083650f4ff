/*
 * Rounded-corners battery element used when JobScheduler is available; like BatteryElementApi21,
 * it always shows the rounded level icon and ignores the plugged state.
 */
package ru.yandex.searchlib.widget.ext.elements.battery;

import android.annotation.TargetApi;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.Battery;

@TargetApi(21)
public class BatteryElementRoundedCornersDesignApi21 extends BatteryElementRoundedCornersDesign {

    @Override
    protected final int getIconResource(@NonNull Battery.State state, int levelIndex) {
        return roundedLevelIcons[levelIndex];
    }
}

/*
 * A battery element that always shows the plain level icon, whatever the charging state;
 * BatteryElement.create returns it on API 26 and later.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.annotation.TargetApi;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.Battery;

@TargetApi(21)
public class BatteryElementApi21 extends BatteryElement {

    @DrawableRes
    @Override
    protected int getIconResource(@NonNull Battery.State state) {
        final int level = findLevelIndex(state.getLevel());
        return LEVEL_ICONS[level];
    }
}

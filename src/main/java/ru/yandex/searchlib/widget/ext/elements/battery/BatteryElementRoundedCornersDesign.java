/*
 * Abstract base of the rounded-corners battery elements. It keeps the level lookup and click
 * handling from BatteryElement and replaces only the layout and the icon arrays. Concrete
 * subclasses pick the API variant: the Api21 one overrides the icon choice again, while this class
 * keeps the plugged-state switch for any subclass that does not.
 */
package ru.yandex.searchlib.widget.ext.elements.battery;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.widget.ext.Battery;
import ru.yandex.searchlib.widget.ext.R;

/**
 * Abstract, so instances exist only through the API-specific subclasses that BatteryElement.create
 * chooses.
 */
abstract class BatteryElementRoundedCornersDesign extends BatteryElement {

    @Override
    protected final int getLayoutId() {
        // Final, so both API variants share this layout, which must contain the battery_status,
        // battery_image and battery_widget ids that updateViews writes to.
        return R.layout.searchlib_widget_rounded_corners_design_battery_element;
    }

    @Override
    protected int getIconResource(@NonNull Battery.State state, int levelIndex) {
        // Same plugged-state rule as the base, but reads the rounded arrays; levelIndex ranges
        // from 0 to 12, so both arrays must keep 13 entries in threshold order.
        return state.plugged ? roundedChargingIcons[levelIndex] : roundedLevelIcons[levelIndex];
    }

    @DrawableRes
    protected static final int[] roundedLevelIcons = new int[]{
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_empty,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_5,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_10,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_15,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_20,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_30,

            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_40,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_50,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_60,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_70,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_80,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_90,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_100
    };

    @DrawableRes
    @VisibleForTesting
    static final int[] roundedChargingIcons = new int[]{
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_empty_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_5_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_10_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_15_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_20_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_30_charging,

            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_40_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_50_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_60_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_70_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_80_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_90_charging,
            R.drawable.searchlib_widget_rounded_corners_design_informer_battery_100_charging
    };
}

/*
 * A widget element that shows the battery charge as a percentage with a level icon, and opens the
 * battery deep link when tapped. bindViews reads the current Battery.State, formats the percentage
 * and asks getIconResource for the icon. That method maps the level through findLevelIndex onto
 * LEVEL_THRESHOLDS, then picks the entry at that index from LEVEL_ICONS, or from CHARGING_ICONS
 * while charging. create() picks the subclass by platform version.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import android.widget.RemoteViews;

import java.util.Arrays;

import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.util.RemoteViewsUtils;
import ru.yandex.searchlib.widget.ext.Battery;
import ru.yandex.searchlib.widget.ext.R;

public abstract class BatteryElement implements WidgetElement {

    @NonNull
    private static PendingIntent createPendingIntent(@NonNull final Context context) {
        // FLAG_UPDATE_CURRENT reuses a matching pending intent for the battery link and replaces
        // its extras with the new ones on each bind.
        return WidgetDeepLinkBuilder.create("battery").buildPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @ColorInt
    @Override
    public int getBackgroundColor(@NonNull final Context context) {
        return ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_battery_background);
    }

    @DrawableRes
    protected int getIconResource(@NonNull Battery.State state) {
        // The same index is valid in both icon arrays, because each array has as many entries as
        // LEVEL_THRESHOLDS.
        final int level = findLevelIndex(state.getLevel());
        return !state.isCharging() ?
                LEVEL_ICONS[level] :
                CHARGING_ICONS[level];
    }

    @Override
    public void bindViews(@NonNull final Context context, @NonNull RemoteViews views) {
        final Battery.State state = Battery.getState(context);

        final String percent;
        final int percentValue = state.getLevel();
        // A level of -1 is shown as "?"; for example, 42 is shown as "42%".
        if (percentValue != -1) {
            percent = String.valueOf(percentValue) + '%';
        } else {
            percent = "?";
        }
        views.setTextViewText(R.id.battery_status, percent);

        // For level -1, findLevelIndex returns 0, so the empty icon is shown next to the "?".
        final int imageRes = getIconResource(state);
        views.setImageViewResource(R.id.battery_image, imageRes);

        PendingIntent pendingIntent = createPendingIntent(context);
        RemoteViewsUtils.setOnClickPendingIntent(views, R.id.battery_widget, pendingIntent);
    }

    @NonNull
    @Override
    public String getName() {
        return "Battery";
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.searchlib_widget_preferences_element_battery_title);
    }

    @DrawableRes
    @Override
    public int getPreviewIcon() {
        return R.drawable.searchlib_widget_informer_battery_100;
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.searchlib_widget_battery_element);
    }

    @Override
    public int getDefaultWidth() {
        return -1;
    }

    @NonNull
    public static BatteryElement create() {
        // API 26 and later get BatteryElementApi21, which never shows charging icons; older
        // versions get BatteryElementApi15.
        if (Build.VERSION.SDK_INT >= 26) {
            return new BatteryElementApi21();
        } else {
            return new BatteryElementApi15();
        }
    }

    /**
     * Indexed in step with LEVEL_THRESHOLDS. All three arrays hold 13 entries, so every index
     * findLevelIndex can return is valid here.
     */
    @DrawableRes
    @VisibleForTesting
    static final int[] LEVEL_ICONS = {
            R.drawable.searchlib_widget_informer_battery_empty_low,
            R.drawable.searchlib_widget_informer_battery_5_low,
            R.drawable.searchlib_widget_informer_battery_10_low,
            R.drawable.searchlib_widget_informer_battery_15_low,
            R.drawable.searchlib_widget_informer_battery_20,
            R.drawable.searchlib_widget_informer_battery_30,
            R.drawable.searchlib_widget_informer_battery_40,
            R.drawable.searchlib_widget_informer_battery_50,
            R.drawable.searchlib_widget_informer_battery_60,
            R.drawable.searchlib_widget_informer_battery_70,
            R.drawable.searchlib_widget_informer_battery_80,
            R.drawable.searchlib_widget_informer_battery_90,
            R.drawable.searchlib_widget_informer_battery_100
    };

    @DrawableRes
    @VisibleForTesting
    static final int[] CHARGING_ICONS = {
            R.drawable.searchlib_widget_informer_battery_empty_charging,
            R.drawable.searchlib_widget_informer_battery_5_charging,
            R.drawable.searchlib_widget_informer_battery_10_charging,
            R.drawable.searchlib_widget_informer_battery_15_charging,
            R.drawable.searchlib_widget_informer_battery_20_charging,
            R.drawable.searchlib_widget_informer_battery_30_charging,
            R.drawable.searchlib_widget_informer_battery_40_charging,
            R.drawable.searchlib_widget_informer_battery_50_charging,
            R.drawable.searchlib_widget_informer_battery_60_charging,
            R.drawable.searchlib_widget_informer_battery_70_charging,
            R.drawable.searchlib_widget_informer_battery_80_charging,
            R.drawable.searchlib_widget_informer_battery_90_charging,
            R.drawable.searchlib_widget_informer_battery_100_charging,
    };

    static int findLevelIndex(int level) {
        // binarySearch returns the index of an exact hit: 45 gives 7. For 50 there is no hit, so
        // it returns -(8)-1 = -9, and -(-9)-2 = 7 selects threshold 45. A level of 100 returns -14
        // and maps to 12. A level of -1 returns -1, which maps to -1 and is clamped to 0.
        int finalLevel = Arrays.binarySearch(LEVEL_THRESHOLDS, level);
        if (finalLevel < 0) {
            // No exact match: take the highest threshold below the level
            finalLevel = Math.max(0, -finalLevel - 2);
        }
        return finalLevel;
    }

    /**
     * Must stay sorted ascending for binarySearch. The value at index i is the lowest level that
     * shows icon i, so 25 to 34 show the icon at index 5.
     */
    @VisibleForTesting
    static final int[] LEVEL_THRESHOLDS = new int[]{
            0, 3, 8, 12, 16, 25, 35, 45, 55, 65, 75, 85, 95
    };
}

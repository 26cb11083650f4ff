/*
 * Battery widget element that shows the current charge as text and as an icon, and opens the
 * battery informer deep link on click. create picks one of four concrete classes by JobScheduler
 * availability and the design flag. updateViews reads the battery state, maps the level onto an
 * index in levelThresholds by binary search, and passes that index to getIconResource. Subclasses
 * override getIconResource and getLayoutId, so every icon array must have one entry per threshold,
 * 13 in all.
 */
package ru.yandex.searchlib.widget.ext.elements.battery;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.ext.Battery;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public abstract class BatteryElement implements WidgetElement {

    @NonNull
    public static BatteryElement create(@NonNull Context context, boolean roundedCornersDesign) {
        // JobScheduler availability, not the design flag, decides between the Api21 and Api15
        // classes; the flag only picks the design within that pair.
        if (Utils.canUseJobScheduler(context)) {
            return roundedCornersDesign ? new BatteryElementRoundedCornersDesignApi21()
                    : new BatteryElementApi21();
        }

        return roundedCornersDesign ? new BatteryElementRoundedCornersDesignApi15()
                : new BatteryElementApi15();
    }

    @NonNull
    @Override
    public String getId() {
        return "Battery";
    }

    @DrawableRes
    @Override
    public int getIcon() {
        return R.drawable.searchlib_widget_informer_battery_100;
    }

    @Override
    public int getSortOrder() {
        // Fixed sort order of -1 for every battery variant.
        return -1;
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.searchlib_widget_preferences_element_battery_title);
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        // The layout comes from getLayoutId, so the rounded-corners subclasses get their own
        // markup without overriding this method.
        return new RemoteViews(context.getPackageName(), getLayoutId());
    }

    @ColorInt
    @Override
    public int getBackgroundColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_battery_background);
    }

    @Override
    public void updateViews(@NonNull Context context, @NonNull RemoteViews rv, int appWidgetId) {
        final Battery.State state = Battery.getState(context);

        String status;
        // A level of -1 means the level is unknown; it shows "?" but still goes through the icon
        // lookup below.
        if (state.level != -1) {
            status = String.valueOf(state.level) + "%";
        } else {
            status = "?";
        }
        rv.setTextViewText(R.id.battery_status, status);

        // binarySearch needs levelThresholds sorted ascending; an exact hit such as 95 returns its
        // index, here 12.
        int searchIndex = Arrays.binarySearch(levelThresholds, state.level);

        int levelIndex;
        // A miss returns -(insertion point) - 1. For level 50 the insertion point is 8, giving -9,
        // so the index is 9 - 2 = 7 (threshold 45). For level 100 the result is 12, and for -1 the
        // computation gives -1, clamped to 0.
        if (searchIndex < 0) {
            // No exact match: take the greatest threshold below the level, or the first one
            levelIndex = Math.max(0, -searchIndex - 2);
        } else {
            levelIndex = searchIndex;
        }

        int image = getIconResource(state, levelIndex);
        rv.setImageViewResource(R.id.battery_image, image);

        WidgetDeepLinkBuilder linkBuilder = WidgetDeepLinkBuilder
                .forInformer("battery", appWidgetId);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras on every
        // update.
        PendingIntent clickIntent = linkBuilder.createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.battery_widget, clickIntent);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.searchlib_widget_battery_element;
    }

    @DrawableRes
    protected int getIconResource(@NonNull Battery.State state, int levelIndex) {
        // Plugged state picks the charging array. Both arrays are indexed by the same levelIndex,
        // so their order must match levelThresholds.
        return state.plugged ? chargingIcons[levelIndex] : levelIcons[levelIndex];
    }

    protected BatteryElement() {
    }

    /**
     * Entry i is the icon for levels from levelThresholds[i] up to the next threshold; the lowest
     * four entries are the low-charge images.
     */
    @DrawableRes
    protected static final int[] levelIcons = new int[]{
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

    /**
     * Parallel to levelIcons, with the same length and order, and used while plugged in.
     */
    @DrawableRes
    @VisibleForTesting
    static final int[] chargingIcons = new int[]{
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
            R.drawable.searchlib_widget_informer_battery_100_charging
    };

    @VisibleForTesting
    static final int[] levelThresholds = new int[]{0, 3, 8, 12, 16, 25, 35, 45, 55, 65, 75, 85, 95};
}

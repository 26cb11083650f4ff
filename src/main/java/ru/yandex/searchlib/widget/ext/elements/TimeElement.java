/*
 * Widget element for the clock, in a standard or a big size. The size fixes both the element id
 * and the layout, and create chooses between this class and its rounded-corners subclass. On each
 * update, the element links a tap to the time deep link and then shows or hides the alarm icon
 * depending on whether a next alarm is set. getLayoutRes and updateAlarmIcon are package-private
 * hooks that the subclass overrides.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.yandex.searchlib.compat.AlarmCompat;
import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.widget.ext.R;

public class TimeElement implements WidgetElement {

    /**
     * Only the value 1 means big; any other value gives the standard element.
     */
    private final int size;

    public TimeElement(int size) {
        this.size = size;
    }

    @NonNull
    public static TimeElement create(int size, boolean roundedCorners) {
        return roundedCorners
                ? new TimeElementRoundedCornersDesign(size)
                : new TimeElement(size);
    }

    @NonNull
    @Override
    public String getId() {
        // The id differs by size: size 1 gives "TimeBig", and size 0 gives "Time".
        return isBig() ? "TimeBig" : "Time";
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.searchlib_widget_preferences_element_time_title);
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        return new RemoteViews(context.getPackageName(), getLayoutRes());
    }

    @ColorInt
    @Override
    public int getBackgroundColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.searchlib_widget_preview_element_time_background);
    }

    /**
     * Overrides must call this method, since it sets both the tap action and the alarm icon state.
     */
    @CallSuper
    @Override
    public void updateViews(@NonNull Context context, @NonNull RemoteViews remoteViews, int appWidgetId) {
        remoteViews.setOnClickPendingIntent(R.id.time_element_container,
                WidgetDeepLinkBuilder.forInformer("time", appWidgetId)
                        .createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT)
        );
        updateAlarmIcon(remoteViews, AlarmCompat.hasNextAlarm(context));
    }

    @LayoutRes
    int getLayoutRes() {
        return isBig() ? R.layout.searchlib_widget_time_element_big : R.layout.searchlib_widget_time_element;
    }

    void updateAlarmIcon(@NonNull RemoteViews remoteViews, boolean hasAlarm) {
        // The image is set before the icon is shown. GONE removes the icon from the layout so that
        // it takes no space.
        if (hasAlarm) {
            remoteViews.setImageViewResource(R.id.alarm_icon, R.drawable.searchlib_widget_alarm_icon);
            remoteViews.setViewVisibility(R.id.alarm_icon, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.alarm_icon, View.GONE);
        }
    }

    @Override
    public int getSortOrder() {
        return -1;
    }

    @Override
    @DrawableRes
    public int getIcon() {
        return R.drawable.searchlib_widget_preferences_element_time_icon;
    }

    final boolean isBig() {
        return size == 1;
    }
}

/*
 * Rounded-corners variant of the time element that changes only the layout and the way the alarm
 * icon is toggled. Both overrides are final.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.R;

class TimeElementRoundedCornersDesign extends TimeElement {
    TimeElementRoundedCornersDesign(int size) {
        super(size);
    }

    @LayoutRes
    @Override
    final int getLayoutRes() {
        return isBig() ? R.layout.searchlib_widget_rounded_corners_design_time_element_big :
                R.layout.searchlib_widget_rounded_corners_design_time_element;
    }

    @Override
    final void updateAlarmIcon(@NonNull RemoteViews remoteViews, boolean hasAlarm) {
        // Only visibility is set here and no image resource is assigned, so the icon shows
        // whatever image its layout gives it.
        remoteViews.setViewVisibility(R.id.alarm_icon, hasAlarm ? View.VISIBLE : View.GONE);
    }
}

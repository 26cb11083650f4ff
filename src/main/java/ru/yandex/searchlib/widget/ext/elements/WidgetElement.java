/*
 * Contract for one tile of the widget. Each element has a stable id, a sort position, and an icon,
 * title and background color for previews. createRemoteViews builds its empty view tree, which
 * updateViews then fills for a given widget id.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface WidgetElement {

    @NonNull
    String getId();

    int getSortOrder();

    @DrawableRes
    int getIcon();

    @NonNull
    String getTitle(@NonNull Context context);

    @NonNull
    RemoteViews createRemoteViews(@NonNull Context context);

    @ColorInt
    int getBackgroundColor(@NonNull Context context);

    /**
     * Writes into the RemoteViews from createRemoteViews, so the ids it sets must exist in that
     * layout.
     */
    void updateViews(@NonNull Context context, @NonNull RemoteViews rv, int appWidgetId);

}

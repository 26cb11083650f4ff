/*
 * Draws one informer into the bar's RemoteViews in the light or dark theme; isAvailable tells
 * whether it has anything to draw, and updateViews by default just calls render.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

public interface InformerViewRenderer {

    boolean isAvailable();

    void render(@NonNull Context context, @NonNull RemoteViews remoteViews, boolean useDarkTheme);

    default void updateViews(@NonNull Context context, @NonNull RemoteViews remoteViews, boolean useDarkTheme) {
        render(context, remoteViews, useDarkTheme);
    }
}

/*
 * Contract for building a widget's RemoteViews: createViews may return null for a given informer
 * id and options, while createDefaultViews is declared to return non-null views.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WidgetRenderer {

    @Nullable
    RemoteViews createViews(
            @NonNull Context context,
            int widgetId,
            @NonNull String informerId,
            @Nullable Bundle options);

    @NonNull
    RemoteViews createDefaultViews(@NonNull Context context, int widgetId);
}

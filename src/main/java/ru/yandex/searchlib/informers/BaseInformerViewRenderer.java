package ru.yandex.searchlib.informers;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * Common base of the bar's informer renderers: available by default, and render fills the views
 * through bindViews unless a subclass draws in render itself.
 */
public abstract class BaseInformerViewRenderer implements InformerViewRenderer {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void render(@NonNull final Context context, @NonNull final RemoteViews views,
                       final boolean showDescription) {
        bindViews(context, views, showDescription);
    }

    public void bindViews(@NonNull final Context context, @NonNull final RemoteViews views,
                          final boolean showDescription) {
    }
}

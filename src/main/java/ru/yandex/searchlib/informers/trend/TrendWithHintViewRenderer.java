/*
 * Trend renderer that always has something to show: when the trend itself is unusable, it fills
 * the same text view with a localized "search" hint instead. Availability is forced to true, and
 * render picks trend or hint using the parent's state check. renderHint and the fallback in render
 * both go through renderSearchHint.
 */
package ru.yandex.searchlib.informers.trend;

import ru.yandex.searchlib.common.R;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;


public class TrendWithHintViewRenderer extends TrendViewRenderer {

    public TrendWithHintViewRenderer(@Nullable final TrendData data) {
        super(data);
    }

    @Override
    public boolean isAvailable() {
        // Always true, so the widget keeps this slot even when there is no usable trend; the hint
        // fills it.
        return true;
    }

    @Override
    public void render(@NonNull Context context, @NonNull RemoteViews rv, boolean wideButton) {
        // The parent's check, not this class's always-true override, decides between the real
        // trend and the hint.
        if (super.isAvailable()) {
            super.render(context, rv, wideButton);
        } else {
            renderSearchHint(context, rv);
        }
    }

    @Override
    public void renderHint(@NonNull Context context, @NonNull RemoteViews rv) {
        renderSearchHint(context, rv);
    }

    /**
     * Sets the hint text and forces the view visible, undoing any earlier hide on the same
     * RemoteViews.
     */
    @VisibleForTesting
    void renderSearchHint(@NonNull final Context context, @NonNull final RemoteViews rv) {
        rv.setTextViewText(R.id.yandex_bar_trend_query,
                context.getString(R.string.searchlib_searchline_hint_search_in_yandex));
        rv.setViewVisibility(R.id.yandex_bar_trend_query, View.VISIBLE);
    }
}

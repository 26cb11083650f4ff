/*
 * Renders a trend query into a home-screen widget's RemoteViews. getState classifies the data, and
 * isAvailable treats state 0 as showable. render writes the trimmed query into the trend text view
 * and makes it visible, while hide collapses that view. All three act on the single data object
 * given to the constructor, which may be null.
 */
package ru.yandex.searchlib.informers.trend;

import ru.yandex.searchlib.common.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerViewRenderer;

public class TrendViewRenderer implements InformerViewRenderer {

    @Nullable
    private final TrendData data;

    public TrendViewRenderer(@Nullable final TrendData data) {
        this.data = data;
    }

    @Override
    public boolean isAvailable() {
        // State 0 needs non-null data, a fresh age and a non-empty query; every other state makes
        // the trend unavailable.
        return getState() == 0;
    }

    @Override
    public void render(@NonNull final Context context, @NonNull final RemoteViews rv, boolean wideButton) {
        if (data == null) {
            return;
        }
        final String query = data.getQuery();
        // With an empty or null query nothing is changed, so the view keeps whatever text and
        // visibility it already had; callers wanting it gone must call hide.
        if (!TextUtils.isEmpty(query)) {
            rv.setTextViewText(R.id.yandex_bar_trend_query, query.trim());
            rv.setViewVisibility(R.id.yandex_bar_trend_query, View.VISIBLE);
        }
    }

    public void hide(@NonNull final Context context, @NonNull final RemoteViews rv) {
        // GONE removes the view from layout, not just from sight, so neighbouring views can take
        // its space.
        rv.setViewVisibility(R.id.yandex_bar_trend_query, View.GONE);
    }

    public void renderHint(@NonNull final Context context, @NonNull final RemoteViews rv) {
        throw null;
    }

    /**
     * Returns 0 when showable, 1 for null data, 2 for stale data and 3 for an empty query, checked
     * in that order. For example, data 50,000 seconds old with an empty query yields 2, because
     * staleness is tested first.
     */
    public int getState() {
        if (data != null && TrendUtils.isFresh(data) && !TrendUtils.isQueryEmpty(data)) {
            return 0;
        }
        if (data == null) {
            return 1;
        }
        if (!TrendUtils.isFresh(data)) {
            return 2;
        }
        if (TrendUtils.isQueryEmpty(data)) {
            return 3;
        }
        return
                4;
    }
}

/*
 * Shows the first trend query in the bar's query view. It is available only when the response is
 * recent and its first query is non-empty. initViews resets the layout to the default text with
 * the query view hidden. updateViews only ever makes the query visible, so hiding an earlier query
 * relies on initViews being called.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import ru.yandex.searchlib.common.R;

public class TrendViewRenderer implements InformerViewRenderer {

    @NonNull
    private final TrendResponse response;

    public TrendViewRenderer(@NonNull final TrendResponse response) {
        this.response = response;
    }

    @Override
    public void updateViews(@NonNull final Context context, @NonNull final RemoteViews views, final boolean isRightNeighbourVisible) {
        final String queryText = response.getFirstQuery();

        if (!TextUtils.isEmpty(queryText)) {
            // Surrounding whitespace is trimmed for display, e.g. " news " shows as "news".
            views.setTextViewText(R.id.yandex_bar_trend_query, queryText.trim());
            views.setViewVisibility(R.id.yandex_bar_trend_query, View.VISIBLE);
        }
    }

    @Override
    public boolean isAvailable() {
        return TrendUtils.isRecent(response) && !TrendUtils.isQueryEmpty(response);
    }

    public static void initViews(@NonNull final RemoteViews views) {
        views.setViewVisibility(R.id.yandex_text, View.VISIBLE);
        views.setViewVisibility(R.id.yandex_bar_trend_query, View.GONE);
    }
}

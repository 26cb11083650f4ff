package com.yandex.suggest.richview.adapters.arrowstrategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.BaseSuggest;

/**
 * Decides whether a suggest row shows the arrow that inserts its text into the query.
 */
public interface InsertArrowShowStrategy {

    @UiThread
    boolean isArrowShown(@Nullable String query, @NonNull BaseSuggest suggest);
}

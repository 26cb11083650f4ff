/*
 * Groups two callback interfaces for omnibox query changes, all marked for the UI thread.
 * OmniboxListener has a single change callback. OmniboxTextListener has a before and after pair
 * that also carries a force flag. Each callback receives the old and new query and the cursor
 * position.
 */
package com.yandex.suggest.view;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Listeners of the omnibox query the suggest presenter reports to.
 */
public interface OmniboxController {

    interface OmniboxListener {

        @UiThread
        void onQueryChanged(@Nullable String oldQuery, @Nullable String query, int cursorPosition);
    }

    interface OmniboxTextListener {

        @UiThread
        void beforeQueryChanged(@Nullable String oldQuery, @Nullable String query, int cursorPosition, boolean force);

        @UiThread
        void afterQueryChanged(@Nullable String oldQuery, @Nullable String query, int cursorPosition, boolean force);
    }
}

/*
 * Counts a paste show immediately: each time a shown container is reported to hold a special
 * suggest, it calls onPasteShown, which raises the stored count unless the manager's counter mode
 * is 0. Single-suggest events are not counted.
 */
package com.yandex.suggest.clipboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.ShowCounterManager;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.helpers.SuggestsContainerHelper;
import com.yandex.suggest.model.BaseSuggest;

public class ClipboardShowCounterManagerEveryShow implements ShowCounterManager {

    @NonNull
    private final ClipboardDataManager clipboardDataManager;

    public ClipboardShowCounterManagerEveryShow(@NonNull final SuggestProviderInternal.Parameters parameters) {
        this.clipboardDataManager = parameters.clipboardDataManager;
    }

    @UiThread
    @Override
    public void onSuggestShown(@Nullable final BaseSuggest suggest) {
        // ignore
    }

    @UiThread
    @Override
    public void onSuggestsShown(@Nullable final SuggestsContainer container) {
        // No state is kept here, so the same container shown twice is counted twice.
        if (SuggestsContainerHelper.hasSpecialSuggest(container)) {
            clipboardDataManager.onPasteShown();
        }
    }

}

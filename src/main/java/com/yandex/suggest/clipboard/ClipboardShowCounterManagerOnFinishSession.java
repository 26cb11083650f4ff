/*
 * Defers counting a paste show. onSuggestsShown remembers the storage update timestamp when a
 * special suggest is displayed. The next onSuggestShown counts one show only if that timestamp is
 * unchanged, which means no clip was saved in between. Example: the container is shown at update
 * time 500 and the later call still reads 500, so the count rises; if a save moved it to 700,
 * nothing is counted. The pending state is cleared either way.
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

public class ClipboardShowCounterManagerOnFinishSession implements ShowCounterManager {

    @NonNull
    private final ClipboardDataManager clipboardDataManager;

    private boolean shownPending;
    private long lastTimestamp;

    public ClipboardShowCounterManagerOnFinishSession(@NonNull final SuggestProviderInternal.Parameters parameters) {
        this.clipboardDataManager = parameters.clipboardDataManager;
    }

    @UiThread
    @Override
    public void onSuggestShown(@Nullable final BaseSuggest suggest) {
        if (shownPending) {
            final long timestamp = clipboardDataManager.getUpdateTimestamp();
            if (timestamp == lastTimestamp) {
                clipboardDataManager.onPasteShown();
            }
        }

        shownPending = false;
        lastTimestamp = 0;
    }

    @UiThread
    @Override
    public void onSuggestsShown(@Nullable final SuggestsContainer container) {
        if (SuggestsContainerHelper.hasSpecialSuggest(container)) {
            lastTimestamp = clipboardDataManager.getUpdateTimestamp();
            if (!shownPending) {
                shownPending = true;
            }
        }
    }

}

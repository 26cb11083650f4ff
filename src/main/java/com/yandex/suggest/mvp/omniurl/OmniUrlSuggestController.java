/*
 * Decides on each call whether to ask the provider for a url. A non-empty query is stored as
 * lastQuery and switches state to 0. A null or empty query reuses the stored query while state is
 * 0, and yields null while state is 1. Every call reports the resulting state, and the event
 * reporter forwards only changes.
 */
package com.yandex.suggest.mvp.omniurl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.omniurl.OmniUrl;
import com.yandex.suggest.utils.StringUtils;

public class OmniUrlSuggestController
{
    // 1 is the reset state, 0 the state in which the provider is asked for a url
    private int state = 1;

    @NonNull
    private final OmniUrlProvider provider;
    @NonNull
    private final OmniUrlSuggestEventReporter eventReporter;
    @Nullable
    private String lastQuery;

    OmniUrlSuggestController(@NonNull final OmniUrlProvider provider,
            @NonNull final OmniUrlSuggestEventReporter eventReporter) {
        this.provider = provider;
        this.eventReporter = eventReporter;
    }

    /**
     * Example: with state 0 and lastQuery "ab", an empty nextQuery gives false, so "ab" is kept
     * and the provider is asked for "ab" again.
     */
    private boolean needsReset(@Nullable final String nextQuery) {
        return state == 1 || !StringUtils.isNullOrEmpty(nextQuery);
    }

    private void resetIfNeeded(@Nullable final String nextQuery) {
        if (needsReset(nextQuery)) {
            reset();
        }
    }

    public void reset() {
        state = 1;
        lastQuery = null;
    }

    @Nullable
    public OmniUrl getOmniUrl(@Nullable final String nextQuery) {
        resetIfNeeded(nextQuery);
        if (!StringUtils.isNullOrEmpty(nextQuery)) {
            lastQuery = nextQuery;
            state = 0;
        }

        eventReporter.reportState(state);

        if (state == 0) {
            return provider.getOmniUrl(lastQuery);
        } else {
            return null;
        }
    }

}

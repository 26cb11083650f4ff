/*
 * Holds one provider and builds a controller per event reporter. Each reporter is wrapped in its
 * own OmniUrlSuggestEventReporter, so every controller remembers its last state separately while
 * all of them query the same provider.
 */
package com.yandex.suggest.mvp.omniurl;

import androidx.annotation.NonNull;

import com.yandex.suggest.analitics.SuggestEventReporter;

public class OmniUrlSuggestControllerFactory {
    @NonNull
    private final OmniUrlProvider provider;

    public OmniUrlSuggestControllerFactory(@NonNull final OmniUrlProvider provider) {
        this.provider = provider;
    }

    @NonNull
    public OmniUrlSuggestController createController(@NonNull final SuggestEventReporter reporter) {
        final OmniUrlSuggestEventReporter omniEventReporter = new OmniUrlSuggestEventReporter(reporter);
        return new OmniUrlSuggestController(provider, omniEventReporter);
    }
}

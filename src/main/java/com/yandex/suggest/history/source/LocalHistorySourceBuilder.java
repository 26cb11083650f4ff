/*
 * Configures and creates LocalHistorySource instances. build first runs prepare, then hands the
 * inherited repository, item limit and forced-history prefix length to a new source along with the
 * suggest state. The setters forward to the base builder and return this for chaining.
 */
package com.yandex.suggest.history.source;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.history.repository.HistoryRepository;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class LocalHistorySourceBuilder extends BaseHistorySourceBuilder {

    @NonNull
    @Override
    public SuggestsSource build(@NonNull final SuggestProvider suggestProvider,
                                @NonNull final String type,
                                @NonNull final SuggestState suggestState,
                                @NonNull final RequestStatManager requestStatManager,
                                @NonNull final FuturesManager futuresManager) {
        // Runs before any getter is read, so whatever prepare sets in the base builder is in place
        // when the source is built.
        prepare();

        return new LocalHistorySource(getHistoryRepository(), suggestState, getItemsLimit(),
                getForceShowHistoryPrefixLength());
    }

    @NonNull
    public LocalHistorySourceBuilder setMaxItems(@IntRange(from = -1) int itemsCount) {
        super.setMaxItemsCount(itemsCount);
        return this;
    }

    @NonNull
    public LocalHistorySourceBuilder setRepository(@Nullable final HistoryRepository repository) {
        super.setHistoryRepository(repository);
        return this;
    }

    @Override
    @CallSuper
    protected void prepare() {
        super.prepare();
    }
}

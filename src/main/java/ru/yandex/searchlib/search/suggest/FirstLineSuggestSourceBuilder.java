/*
 * Plugs the shared first-line source into the SDK's mixer, regardless of build arguments.
 */
package ru.yandex.searchlib.search.suggest;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

class FirstLineSuggestSourceBuilder implements SuggestsSourceBuilder {

    @NonNull
    @Override
    public SuggestsSource build(@NonNull final SuggestProvider suggestProvider,
                            @NonNull final String id,
                            @NonNull final SuggestState suggestState,
                            @NonNull final RequestStatManager requestStatManager,
                            @NonNull final FuturesManager futuresManager) {
        // All arguments are ignored, and each build returns the same singleton rather than a new
        // source.
        return FirstLineSuggestSource.instance;
    }

}

/*
 * Builds a ZeroOnlineSamplesSource around an online source whose state has search history display
 * and writing switched off. The no-argument constructor uses a new default
 * OnlineSuggestsSourceBuilder.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class ZeroOnlineSamplesSourceBuilder implements SuggestsSourceBuilder {

    @NonNull
    private final OnlineSuggestsSourceBuilder onlineSourceBuilder;

    public ZeroOnlineSamplesSourceBuilder() {
        this(new OnlineSuggestsSourceBuilder());
    }

    public ZeroOnlineSamplesSourceBuilder(@NonNull OnlineSuggestsSourceBuilder onlineSourceBuilder) {
        this.onlineSourceBuilder = onlineSourceBuilder;
    }

    @NonNull
    @Override
    public SuggestsSource build(@NonNull SuggestProvider provider,
                                @NonNull String source,
                                @NonNull SuggestState state,
                                @NonNull RequestStatManager statManager,
                                @NonNull FuturesManager futuresManager) {
        final OnlineSuggestsSource onlineSource = onlineSourceBuilder.build(provider, source, withSamplesDisabled(state), statManager, futuresManager);
        return new ZeroOnlineSamplesSource(onlineSource);
    }

    @NonNull
    private SuggestState withSamplesDisabled(@NonNull SuggestState state) {
        //Prevent state copying if not necessary
        if (!state.isShowSearchHistory()) {
            // When showing history is already off, the state is passed as is, so its write-history
            // flag is left as the caller set it.
            return state;
        }
        // The setters act on the copy, so the caller's state is not changed. A state with both
        // history flags on reaches the online builder with both off.
        return new SuggestState(state)
                .setShowSearchHistory(false)
                .setWriteSearchHistory(false);
    }
}

/*
 * Creates LocalSamplesSource instances for the composite suggest machinery, passing on a storage
 * and a minimum response time that are fixed when the builder is made.
 */
package com.yandex.suggest.localsamples;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.helpers.FuturesManager;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.network.RequestStatManager;

public class LocalSamplesSourceBuilder implements SuggestsSourceBuilder {
    @IntRange(from = -1)
    private final long minDuration;
    @NonNull
    private final LocalSamplesStorage storage;

    public LocalSamplesSourceBuilder(@NonNull LocalSamplesStorage storage, @IntRange(from = -1) final long minDuration) {
        this.minDuration = minDuration;
        this.storage = storage;
    }

    @NonNull
    @Override
    public SuggestsSource build(@NonNull SuggestProvider suggestProvider, @NonNull String sourceType, @NonNull SuggestState suggestState, @NonNull RequestStatManager statManager, @NonNull FuturesManager futuresManager) {
        // Ignores every build argument. Each call yields a new source, but all of them share the
        // one storage and its cached samples.
        return new LocalSamplesSource(this.storage, this.minDuration);
    }
}

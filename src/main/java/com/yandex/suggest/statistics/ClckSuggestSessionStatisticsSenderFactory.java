/*
 * Creates a new ClckSuggestSessionStatisticsSender for each parameters object it receives; every
 * sender it makes shares the one executor given to this factory, so all their sends run there.
 */
package com.yandex.suggest.statistics;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProviderInternal;

import java.util.concurrent.Executor;

/**
 * @see ClckSuggestSessionStatisticsSender
 */
public final class ClckSuggestSessionStatisticsSenderFactory implements SessionStatisticsSenderFactory {
    @NonNull
    private final Executor executor;

    public ClckSuggestSessionStatisticsSenderFactory(@NonNull final Executor executor) {
        this.executor = executor;
    }

    @NonNull
    @Override
    public ClckSuggestSessionStatisticsSender create(@NonNull final SuggestProviderInternal.Parameters parameters) {
        return new ClckSuggestSessionStatisticsSender(executor, parameters);
    }
}

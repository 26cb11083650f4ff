/*
 * Hands out a new SyncSuggestsSourceInteractor on each create call, passing the provider and stats
 * manager straight through.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.network.RequestStatManager;

/**
 * Выполнение запросов подсказок и добавления подсказок идёт в background thread.
 */
@Deprecated
public class SyncSuggestsSourceInteractorFactory implements SuggestsSourceInteractorFactory {
    @NonNull
    @Override
    public SuggestsSourceInteractor create(@NonNull SuggestProvider provider, @NonNull RequestStatManager statManager) {
        return new SyncSuggestsSourceInteractor(provider, statManager);
    }
}

/*
 * Declares a factory that creates an interactor from a suggest provider and a request stat
 * manager.
 */
package com.yandex.suggest.composite;

import androidx.annotation.NonNull;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.network.RequestStatManager;

public interface SuggestsSourceInteractorFactory {

    @NonNull
    SuggestsSourceInteractor create(@NonNull final SuggestProvider suggestProvider,
                                    @NonNull final RequestStatManager statManager);
}

/*
 * Provides FetchChallengerScreenUseCase through SelectModule.createFetchChallengerScreenUseCase
 * from an asset reader, resource provider, ChallengerResIdProvider and LoadUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.challenger.ChallengerResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchChallengerScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideChallengerScreenJsonUseCaseFactory implements Factory<FetchChallengerScreenUseCase> {
    /**
     * Abstract with a single static method, so it is called without an instance. A null result
     * from the module raises a NullPointerException.
     */
    public static FetchChallengerScreenUseCase provideChallengerScreenJsonUseCase(SelectModule selectModule, AssetReader assertReader, ResourceProvider resourceProvider, ChallengerResIdProvider challengerResIdProvider, LoadUseCase loadUseCase) {
        return (FetchChallengerScreenUseCase) Preconditions.checkNotNullFromProvides(selectModule.createFetchChallengerScreenUseCase(assertReader, resourceProvider, challengerResIdProvider, loadUseCase));
    }
}

/*
 * Provides FetchExitScreenUseCase through SelectModule.createFetchExitScreenUseCase from an asset
 * reader, resource provider, ExitResIdProvider and LoadUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.exit.ExitResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchExitScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideExitScreenJsonUseCaseFactory implements Factory<FetchExitScreenUseCase> {
    /**
     * The inputs are forwarded in the order received. A null result raises a NullPointerException.
     */
    public static FetchExitScreenUseCase provideExitScreenJsonUseCase(SelectModule selectModule, AssetReader assertReader, ResourceProvider resourceProvider, ExitResIdProvider exitResIdProvider, LoadUseCase loadUseCase) {
        return (FetchExitScreenUseCase) Preconditions.checkNotNullFromProvides(selectModule.createFetchExitScreenUseCase(assertReader, resourceProvider, exitResIdProvider, loadUseCase));
    }
}

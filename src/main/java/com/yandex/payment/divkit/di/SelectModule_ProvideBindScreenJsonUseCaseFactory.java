/*
 * Provides FetchBindCardScreenUseCase through SelectModule.createFetchBindCardScreenUseCase from
 * an asset reader, resource provider, BindResIdProvider and LoadUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.common.bind.BindResIdProvider;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchBindCardScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideBindScreenJsonUseCaseFactory implements Factory<FetchBindCardScreenUseCase> {
    /**
     * The four inputs are forwarded in the order received. A null result raises a
     * NullPointerException through checkNotNullFromProvides.
     */
    public static FetchBindCardScreenUseCase provideBindScreenJsonUseCase(SelectModule selectModule, AssetReader assertReader, ResourceProvider resourceProvider, BindResIdProvider bindResIdProvider, LoadUseCase loadUseCase) {
        return (FetchBindCardScreenUseCase) Preconditions.checkNotNullFromProvides(selectModule.createFetchBindCardScreenUseCase(assertReader, resourceProvider, bindResIdProvider, loadUseCase));
    }
}

/*
 * Provides FetchCvvConfirmUseCase from a DivKitRepository, an asset reader and a resource provider
 * through SelectModule.createFetchCvvConfirmUseCase.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchCvvConfirmUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideCvvConfirmJsonUsecaseFactory implements Factory<FetchCvvConfirmUseCase> {
    /**
     * The inputs are forwarded unchanged. A null result raises a NullPointerException through
     * checkNotNullFromProvides.
     */
    public static FetchCvvConfirmUseCase provideCvvConfirmJsonUsecase(SelectModule selectModule, DivKitRepository divKitRepository, AssetReader assertReader, ResourceProvider resourceProvider) {
        return (FetchCvvConfirmUseCase) Preconditions.checkNotNullFromProvides(selectModule.createFetchCvvConfirmUseCase(divKitRepository, assertReader, resourceProvider));
    }
}

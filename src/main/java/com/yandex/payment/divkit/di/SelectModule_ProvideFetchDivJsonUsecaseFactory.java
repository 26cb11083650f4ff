/*
 * Provides FetchSelectMethodUsecase from a repository, asset reader, Gson, resource provider and
 * reporter through SelectModule.createFetchSelectMethodUseCase.
 */
package com.yandex.payment.divkit.di;

import com.google.gson.Gson;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchSelectMethodUsecase;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SelectModule_ProvideFetchDivJsonUsecaseFactory implements Factory<FetchSelectMethodUsecase> {
    /**
     * The Gson argument is passed in by the caller rather than created here. A null result raises
     * a NullPointerException through checkNotNullFromProvides.
     */
    public static FetchSelectMethodUsecase provideFetchDivJsonUsecase(SelectModule selectModule, DivKitRepository divKitRepository, AssetReader assertReader, Gson gson, ResourceProvider resourceProvider, ExtendedEventReporter extendedEventReporter) {
        return (FetchSelectMethodUsecase) Preconditions.checkNotNullFromProvides(selectModule.createFetchSelectMethodUseCase(divKitRepository, assertReader, gson, resourceProvider, extendedEventReporter));
    }
}

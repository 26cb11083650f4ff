/*
 * Creates the FetchSbpScreenUseCase from an AssetReader, a ResourceProvider and a LoadUseCase,
 * delegating entirely to SbpModule and holding no state.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.resource.ResourceProvider;
import com.yandex.payment.divkit.usecases.FetchSbpScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SbpModule_ProvideSbpJsonUseCaseFactory implements Factory<FetchSbpScreenUseCase> {
    public static FetchSbpScreenUseCase provideSbpJsonUseCase(SbpModule module, AssetReader assetReader, ResourceProvider resourceProvider, LoadUseCase loadUseCase) {
        // Dependencies are passed through in the same order; a null result throws
        // NullPointerException.
        return (FetchSbpScreenUseCase) Preconditions.checkNotNullFromProvides(module.provideFetchSbpScreenUseCase(assetReader, resourceProvider, loadUseCase));
    }
}

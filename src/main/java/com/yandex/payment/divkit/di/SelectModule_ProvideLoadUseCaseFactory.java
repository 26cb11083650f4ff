/*
 * Creates a LoadUseCase from a DivKitRepository and an ExtendedEventReporter through
 * SelectModule.createLoadUseCase. The static method does this directly. An instance built by
 * create keeps two Providers and resolves both again on every get.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SelectModule_ProvideLoadUseCaseFactory implements Factory<LoadUseCase> {
    private final SelectModule module;
    /**
     * A raw Provider whose result is cast to DivKitRepository in get, so a provider of another
     * type fails with a ClassCastException.
     */
    private final Provider repositoryProvider;
    /**
     * Supplies the reporter and is resolved after the repository in get.
     */
    private final Provider reporterProvider;

    private SelectModule_ProvideLoadUseCaseFactory(SelectModule selectModule, Provider provider, Provider provider2) {
        this.module = selectModule;
        this.repositoryProvider = provider;
        this.reporterProvider = provider2;
    }

    /**
     * The first Provider must supply the repository and the second the reporter. Nothing is
     * resolved until get.
     */
    public static SelectModule_ProvideLoadUseCaseFactory create(SelectModule selectModule, Provider provider, Provider provider2) {
        return new SelectModule_ProvideLoadUseCaseFactory(selectModule, provider, provider2);
    }

    /**
     * A null from createLoadUseCase raises a NullPointerException.
     */
    public static LoadUseCase provideLoadUseCase(SelectModule selectModule, DivKitRepository divKitRepository, ExtendedEventReporter extendedEventReporter) {
        return (LoadUseCase) Preconditions.checkNotNullFromProvides(selectModule.createLoadUseCase(divKitRepository, extendedEventReporter));
    }

    @Override
    public LoadUseCase get() {
        // No result is stored, so every call builds a LoadUseCase from newly resolved inputs.
        return provideLoadUseCase(this.module, (DivKitRepository) this.repositoryProvider.get(), (ExtendedEventReporter) this.reporterProvider.get());
    }
}

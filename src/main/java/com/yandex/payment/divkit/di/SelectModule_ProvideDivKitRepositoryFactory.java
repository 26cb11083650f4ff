/*
 * Creates a DivKitRepository from a DivKitApi and an ExtendedEventReporter through
 * SelectModule.createDivKitRepository. The static method does this directly. An instance built by
 * create stores two Providers and resolves both again on every get.
 */
package com.yandex.payment.divkit.di;

import com.yandex.payment.divkit.api.DivKitApi;
import com.yandex.payment.divkit.repository.DivKitRepository;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SelectModule_ProvideDivKitRepositoryFactory implements Factory<DivKitRepository> {
    /**
     * A raw Provider whose result is cast to DivKitApi in get. An object of another type fails
     * there with a ClassCastException.
     */
    private final Provider apiProvider;
    private final SelectModule module;
    /**
     * The second Provider passed to create; its result is cast to ExtendedEventReporter.
     */
    private final Provider reporterProvider;

    private SelectModule_ProvideDivKitRepositoryFactory(SelectModule selectModule, Provider provider, Provider provider2) {
        this.module = selectModule;
        this.apiProvider = provider;
        this.reporterProvider = provider2;
    }

    /**
     * Argument order matters: the first Provider must supply the DivKitApi and the second the
     * reporter, or the casts in get fail.
     */
    public static SelectModule_ProvideDivKitRepositoryFactory create(SelectModule selectModule, Provider provider, Provider provider2) {
        return new SelectModule_ProvideDivKitRepositoryFactory(selectModule, provider, provider2);
    }

    /**
     * A null from createDivKitRepository raises a NullPointerException.
     */
    public static DivKitRepository provideDivKitRepository(SelectModule selectModule, DivKitApi divKitApi, ExtendedEventReporter extendedEventReporter) {
        return (DivKitRepository) Preconditions.checkNotNullFromProvides(selectModule.createDivKitRepository(divKitApi, extendedEventReporter));
    }

    @Override
    public DivKitRepository get() {
        // The api is resolved before the reporter, and neither is kept, so each call can produce a
        // different repository.
        return provideDivKitRepository(this.module, (DivKitApi) this.apiProvider.get(), (ExtendedEventReporter) this.reporterProvider.get());
    }
}

/*
 * Builds CardBindingRepositoryImpl instances for Dagger from three providers: an
 * ExtendedEventReporter, a DiehardBackendApi and a LibraryBuildConfig. create() captures the
 * providers, and each get() reads all three in that order and hands them to newInstance(), which
 * mirrors the repository constructor.
 */
package com.yandex.payment.sdk.flex.bind;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardBindingRepositoryImpl_Factory implements Factory<CardBindingRepositoryImpl> {
    /**
     * Supplies the repository's first constructor argument and is read on every get().
     */
    private final Provider<ExtendedEventReporter> reporterProvider;
    /**
     * Supplies the second constructor argument. Whether repositories share one API client depends
     * on this provider's scoping, not on this factory.
     */
    private final Provider<DiehardBackendApi> apiProvider;
    /**
     * Supplies the third constructor argument, the library build configuration.
     */
    private final Provider<LibraryBuildConfig> configProvider;

    /**
     * Kept private so that instances are obtained only through create(), which takes the same
     * three providers in the same order.
     */
    private CardBindingRepositoryImpl_Factory(Provider<ExtendedEventReporter> provider, Provider<DiehardBackendApi> provider2, Provider<LibraryBuildConfig> provider3) {
        this.reporterProvider = provider;
        this.apiProvider = provider2;
        this.configProvider = provider3;
    }

    public static CardBindingRepositoryImpl_Factory create(Provider<ExtendedEventReporter> provider, Provider<DiehardBackendApi> provider2, Provider<LibraryBuildConfig> provider3) {
        return new CardBindingRepositoryImpl_Factory(provider, provider2, provider3);
    }

    public static CardBindingRepositoryImpl newInstance(ExtendedEventReporter extendedEventReporter, DiehardBackendApi diehardBackendApi, LibraryBuildConfig libraryBuildConfig) {
        return new CardBindingRepositoryImpl(extendedEventReporter, diehardBackendApi, libraryBuildConfig);
    }

    @Override
    public CardBindingRepositoryImpl get() {
        // No caching here: each call builds a new repository from freshly fetched dependencies,
        // and the casts narrow each provider's result to its parameter type.
        return newInstance((ExtendedEventReporter) this.reporterProvider.get(), (DiehardBackendApi) this.apiProvider.get(), (LibraryBuildConfig) this.configProvider.get());
    }
}

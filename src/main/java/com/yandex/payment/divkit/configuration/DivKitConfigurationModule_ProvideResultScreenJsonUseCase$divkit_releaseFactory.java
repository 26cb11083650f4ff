/*
 * Supplies a FetchResultScreenUseCase by asking DivKitConfigurationModule to build one from an
 * AssetReader, a LoadUseCase and a DivParsingEnvironment. create stores the module and three
 * providers. Each get() pulls one value from every provider and passes them to the static
 * provideResultScreenJsonUseCase, which forwards them to the module's
 * provideFetchResultScreenUseCase. The static method can also be called directly with ready
 * instances.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.payment.divkit.AssetReader;
import com.yandex.payment.divkit.common.LoadUseCase;
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory implements Factory<FetchResultScreenUseCase> {
    /**
     * Module whose provideFetchResultScreenUseCase does the construction; this factory reuses it
     * on every get().
     */
    private final DivKitConfigurationModule module;
    private final Provider<AssetReader> readerProvider;
    private final Provider<LoadUseCase> loadUseCaseProvider;
    private final Provider<DivParsingEnvironment> environmentProvider;

    private DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory(
            DivKitConfigurationModule module,
            Provider<AssetReader> readerProvider,
            Provider<LoadUseCase> loadUseCaseProvider,
            Provider<DivParsingEnvironment> environmentProvider) {
        this.module = module;
        this.readerProvider = readerProvider;
        this.loadUseCaseProvider = loadUseCaseProvider;
        this.environmentProvider = environmentProvider;
    }

    public static DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory create(
            DivKitConfigurationModule module,
            Provider<AssetReader> readerProvider,
            Provider<LoadUseCase> loadUseCaseProvider,
            Provider<DivParsingEnvironment> environmentProvider) {
        return new DivKitConfigurationModule_ProvideResultScreenJsonUseCase$divkit_releaseFactory(
                module, readerProvider, loadUseCaseProvider, environmentProvider);
    }

    public static FetchResultScreenUseCase provideResultScreenJsonUseCase(
            DivKitConfigurationModule instance,
            AssetReader reader,
            LoadUseCase loadUseCase,
            DivParsingEnvironment environment) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, so a null use case never leaves this method.
        return Preconditions.checkNotNullFromProvides(instance.provideFetchResultScreenUseCase(reader, loadUseCase, environment));
    }

    @Override
    public FetchResultScreenUseCase get() {
        // The factory keeps no result, so each call asks all three providers again. Whether the
        // reader, load use case or environment are shared depends on those providers.
        return provideResultScreenJsonUseCase(
                module, readerProvider.get(), loadUseCaseProvider.get(), environmentProvider.get());
    }
}

/*
 * Supplies a ResultViewModelFactory by passing a FetchResultScreenUseCase to
 * DivKitConfigurationModule.provideResultViewModelFactory. get() takes the use case from its
 * provider and delegates to the static method, which throws NullPointerException if the module
 * returns null.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.payment.common.result.ResultViewModelFactory;
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideResultViewModelFactoryFactory implements Factory<ResultViewModelFactory> {
    private final DivKitConfigurationModule module;
    private final Provider<FetchResultScreenUseCase> useCaseProvider;

    private DivKitConfigurationModule_ProvideResultViewModelFactoryFactory(
            DivKitConfigurationModule module,
            Provider<FetchResultScreenUseCase> useCaseProvider) {
        this.module = module;
        this.useCaseProvider = useCaseProvider;
    }

    public static DivKitConfigurationModule_ProvideResultViewModelFactoryFactory create(
            DivKitConfigurationModule module,
            Provider<FetchResultScreenUseCase> useCaseProvider) {
        return new DivKitConfigurationModule_ProvideResultViewModelFactoryFactory(
                module, useCaseProvider);
    }

    public static ResultViewModelFactory provideResultViewModelFactory(
            DivKitConfigurationModule instance,
            FetchResultScreenUseCase useCase) {
        return Preconditions.checkNotNullFromProvides(instance.provideResultViewModelFactory(useCase));
    }

    @Override
    public ResultViewModelFactory get() {
        // The factory keeps no instance, so repeated get() calls yield whatever the module and the
        // use case provider return on each call.
        return provideResultViewModelFactory(module, useCaseProvider.get());
    }
}

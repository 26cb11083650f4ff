/*
 * Dagger Factory that supplies DefaultExperimentApiHostProvider by calling
 * experimentApiHostProvider() on the held ApiModule, either through get() or through the static
 * provide method.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.network.DefaultExperimentApiHostProvider;

public final class ApiModule_ExperimentApiHostProviderFactory implements Factory<DefaultExperimentApiHostProvider> {
    private final ApiModule module;

    public ApiModule_ExperimentApiHostProviderFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiModule_ExperimentApiHostProviderFactory create(ApiModule module) {
        return new ApiModule_ExperimentApiHostProviderFactory(module);
    }

    public static DefaultExperimentApiHostProvider provideExperimentApiHost(ApiModule module) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive a null provider.
        return (DefaultExperimentApiHostProvider) Preconditions.checkNotNullFromProvides(module.experimentApiHostProvider());
    }

    @Override
    public DefaultExperimentApiHostProvider get() {
        return provideExperimentApiHost(this.module);
    }
}

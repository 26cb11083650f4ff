/*
 * Dagger factory that builds a MosRuApiService by passing a MosRuRetrofitProvider to
 * ApiModule.provideMosRuApiService. get() resolves the provider and then delegates to the static
 * provideMosRuApiService, which rejects a null result. The factory stores no service, so each
 * get() call asks the module again.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.mosru.MosRuApiService;
import ru.yandex.rasp.mosru.MosRuRetrofitProvider;

public final class ApiModule_ProvideMosRuApiServiceFactory implements Factory<MosRuApiService> {
    private final ApiModule module;
    private final Provider<MosRuRetrofitProvider> retrofitProviderProvider;

    public ApiModule_ProvideMosRuApiServiceFactory(ApiModule apiModule, Provider<MosRuRetrofitProvider> provider) {
        this.module = apiModule;
        this.retrofitProviderProvider = provider;
    }

    public static ApiModule_ProvideMosRuApiServiceFactory create(ApiModule apiModule, Provider<MosRuRetrofitProvider> provider) {
        return new ApiModule_ProvideMosRuApiServiceFactory(apiModule, provider);
    }

    public static MosRuApiService provideMosRuApiService(ApiModule apiModule, MosRuRetrofitProvider mosRuRetrofitProvider) {
        MosRuApiService service = apiModule.provideMosRuApiService(mosRuRetrofitProvider);
        // If the module returns null, this throws a NullPointerException with this message instead
        // of letting null be injected.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    @Override
    public MosRuApiService get() {
        return provideMosRuApiService(this.module, this.retrofitProviderProvider.get());
    }
}

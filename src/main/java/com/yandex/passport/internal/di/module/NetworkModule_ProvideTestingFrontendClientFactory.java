package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.common.TldResolver;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.FrontendClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the testing frontend client from NetworkModule.createTestingFrontendClient. Like the Rc
 * and team variants, it needs ConfigStorage, which the production frontend factory does not take.
 */
public final class NetworkModule_ProvideTestingFrontendClientFactory implements Factory<FrontendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<ConfigStorage> configStorageProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    private final NetworkModule module;
    private final Provider<TldResolver> tldResolverProvider;
    private final Provider<UiLanguageProvider> uiLanguageProvider;

    /**
     * ConfigStorage must stay the last parameter here, in create(), in the static method and in
     * the module call.
     */
    public NetworkModule_ProvideTestingFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        this.module = module;
        this.uiLanguageProvider = uiLanguageProvider;
        this.analyticsHelperProvider = analyticsHelper;
        this.tldResolverProvider = tldResolver;
        this.baseUrlDispatcherProvider = baseUrlDispatcher;
        this.applicationDetailsProvider = applicationDetailsProvider;
        this.masterCredentialsProvider = masterCredentialsProvider;
        this.configStorageProvider = configStorage;
    }

    public static NetworkModule_ProvideTestingFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        return new NetworkModule_ProvideTestingFrontendClientFactory(module, uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
    }

    /**
     * Forwards the resolved values in the same order, then passes the module's result through
     * Preconditions.e.
     */
    public static FrontendClient provideTestingFrontendClient(NetworkModule module, UiLanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlDispatcher baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider, ConfigStorage configStorage) {
        FrontendClient created = module.createTestingFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
        Preconditions.checkNotNullFromProvides(created);
        return created;
    }

    @Override // javax.inject.Provider
    public FrontendClient get() {
        // All seven providers are asked again on every call, in argument order, and a new client
        // is requested from the module.
        return provideTestingFrontendClient(this.module, this.uiLanguageProvider.get(), this.analyticsHelperProvider.get(), this.tldResolverProvider.get(), this.baseUrlDispatcherProvider.get(), this.applicationDetailsProvider.get(), this.masterCredentialsProvider.get(), this.configStorageProvider.get());
    }
}

/*
 * Supplies a FrontendClient built by NetworkModule.createTeamTestingFrontendClient from seven
 * resolved collaborators, the last being a ConfigStorage. get() fetches each value from its
 * provider and calls the static provideTeamTestingFrontendClient. That method asks the module for
 * the client and throws if the module yields null. No result is stored, so each get() goes to the
 * module anew and reuse depends on the component.
 */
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

public final class NetworkModule_ProvideTeamTestingFrontendClientFactory implements Factory<FrontendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<ConfigStorage> configStorageProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * Module instance used to construct the client on each get(). It is not resolved through a
     * Provider.
     */
    private final NetworkModule module;
    private final Provider<TldResolver> tldResolverProvider;
    private final Provider<UiLanguageProvider> uiLanguageProvider;

    /**
     * Only keeps references. Dependency construction is postponed until get(), so the factory is
     * cheap to create.
     */
    public NetworkModule_ProvideTeamTestingFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        this.module = module;
        this.uiLanguageProvider = uiLanguageProvider;
        this.analyticsHelperProvider = analyticsHelper;
        this.tldResolverProvider = tldResolver;
        this.baseUrlDispatcherProvider = baseUrlDispatcher;
        this.applicationDetailsProvider = applicationDetailsProvider;
        this.masterCredentialsProvider = masterCredentialsProvider;
        this.configStorageProvider = configStorage;
    }

    /**
     * Static factory method mirroring the constructor argument for argument.
     */
    public static NetworkModule_ProvideTeamTestingFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        return new NetworkModule_ProvideTeamTestingFrontendClientFactory(module, uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
    }

    /**
     * For callers holding the dependencies already; no provider is touched. The seven values reach
     * createTeamTestingFrontendClient unchanged and in this order.
     */
    public static FrontendClient provideTeamTestingFrontendClient(NetworkModule module, UiLanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlDispatcher baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider, ConfigStorage configStorage) {
        FrontendClient created = module.createTeamTestingFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
        // Rejects a null module result with an exception, so the returned client is guaranteed
        // non-null.
        Preconditions.checkNotNullFromProvides(created);
        return created;
    }

    @Override // javax.inject.Provider
    public FrontendClient get() {
        // Providers are called left to right, so the language provider is resolved first and
        // configStorage last. An exception part way through leaves the remaining providers
        // unresolved.
        return provideTeamTestingFrontendClient(this.module, this.uiLanguageProvider.get(), this.analyticsHelperProvider.get(), this.tldResolverProvider.get(), this.baseUrlDispatcherProvider.get(), this.applicationDetailsProvider.get(), this.masterCredentialsProvider.get(), this.configStorageProvider.get());
    }
}

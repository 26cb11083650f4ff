/*
 * Supplies a FrontendClient from NetworkModule.createTeamProductionFrontendClient using seven
 * collaborators, including a ConfigStorage. get() resolves the providers in argument order and
 * passes the values to the static provideTeamFrontendClient. That method calls the module and
 * throws if it returns null. The factory holds only providers and the module, never a built
 * client, so every get() produces whatever the module returns on that call.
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

public final class NetworkModule_ProvideTeamFrontendClientFactory implements Factory<FrontendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<ConfigStorage> configStorageProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * The object whose createTeamProductionFrontendClient does the building. It is kept as a
     * direct reference and invoked on each get().
     */
    private final NetworkModule module;
    private final Provider<TldResolver> tldResolverProvider;
    private final Provider<UiLanguageProvider> uiLanguageProvider;

    /**
     * Assigns each parameter to the field of the matching name. Nothing is resolved here, so the
     * factory can be created before its dependencies are ready.
     */
    public NetworkModule_ProvideTeamFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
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
     * Creates the factory exactly as the constructor does, with parameters in the same order.
     */
    public static NetworkModule_ProvideTeamFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        return new NetworkModule_ProvideTeamFrontendClientFactory(module, uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
    }

    /**
     * The module method called here is createTeamProductionFrontendClient, not a method named
     * after this provider. Keep the two in step when renaming. Arguments pass through in the order
     * received.
     */
    public static FrontendClient provideTeamFrontendClient(NetworkModule module, UiLanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlDispatcher baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider, ConfigStorage configStorage) {
        FrontendClient created = module.createTeamProductionFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
        // Guards against the module returning null; the exception surfaces to whoever requested
        // the client.
        Preconditions.checkNotNullFromProvides(created);
        return created;
    }

    @Override // javax.inject.Provider
    public FrontendClient get() {
        // Seven provider lookups run left to right, from the UI language provider through to
        // configStorage. The first one to throw stops the rest and leaves the module uncalled.
        return provideTeamFrontendClient(this.module, this.uiLanguageProvider.get(), this.analyticsHelperProvider.get(), this.tldResolverProvider.get(), this.baseUrlDispatcherProvider.get(), this.applicationDetailsProvider.get(), this.masterCredentialsProvider.get(), this.configStorageProvider.get());
    }
}

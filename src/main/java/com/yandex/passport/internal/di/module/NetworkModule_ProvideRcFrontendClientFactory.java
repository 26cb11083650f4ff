/*
 * Produces a FrontendClient through NetworkModule.createRcFrontendClient from seven resolved
 * collaborators. Compared with the production frontend factory in this package, it also needs a
 * ConfigStorage, passed last. get() pulls each value from its provider and forwards all of them to
 * the static provideRcFrontendClient. That method delegates to the module and refuses a null
 * result. No instance is remembered between calls.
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

public final class NetworkModule_ProvideRcFrontendClientFactory implements Factory<FrontendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    /**
     * The one provider this factory adds beyond the production frontend variant. It is resolved
     * last in get().
     */
    private final Provider<ConfigStorage> configStorageProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * Called once per get() to build the client. It is stored unwrapped because it is already an
     * object, not a dependency to resolve.
     */
    private final NetworkModule module;
    private final Provider<TldResolver> tldResolverProvider;
    private final Provider<UiLanguageProvider> uiLanguageProvider;

    /**
     * Stores all eight references without resolving any provider, so creating the factory has no
     * side effects on the graph.
     */
    public NetworkModule_ProvideRcFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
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
     * Static construction helper, equivalent to new with identical argument order.
     */
    public static NetworkModule_ProvideRcFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider, Provider<ConfigStorage> configStorage) {
        return new NetworkModule_ProvideRcFrontendClientFactory(module, uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
    }

    /**
     * Takes already resolved values, so it can be used outside the graph, for example by a
     * component that resolves dependencies itself. The seven arguments go to the module unchanged
     * and in the same order.
     */
    public static FrontendClient provideRcFrontendClient(NetworkModule module, UiLanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlDispatcher baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider, ConfigStorage configStorage) {
        FrontendClient frontendClient = module.createRcFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider, configStorage);
        // Fails fast with an exception if the module produced null, so get() never hands out a
        // null client.
        Preconditions.checkNotNullFromProvides(frontendClient);
        return frontendClient;
    }

    @Override // javax.inject.Provider
    public FrontendClient get() {
        // Arguments are evaluated left to right, so configStorageProvider is consulted only after
        // the other six succeed. A failure in any earlier lookup means ConfigStorage is never
        // requested.
        return provideRcFrontendClient(this.module, (UiLanguageProvider) this.uiLanguageProvider.get(), (AnalyticsHelper) this.analyticsHelperProvider.get(), (TldResolver) this.tldResolverProvider.get(), (BaseUrlDispatcher) this.baseUrlDispatcherProvider.get(), (ApplicationDetailsProvider) this.applicationDetailsProvider.get(), (MasterCredentialsProvider) this.masterCredentialsProvider.get(), (ConfigStorage) this.configStorageProvider.get());
    }
}

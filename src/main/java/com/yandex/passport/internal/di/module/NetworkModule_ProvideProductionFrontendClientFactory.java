/*
 * Supplies a FrontendClient to the dependency graph by resolving six collaborators from their
 * providers and passing them to NetworkModule.createProductionFrontendClient. The graph calls
 * get(), which fetches each dependency and delegates to the static
 * provideProductionFrontendClient. That method builds the client through the module and rejects a
 * null result. Nothing is cached in this class, so each get() asks the module again.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.common.TldResolver;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.FrontendClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideProductionFrontendClientFactory implements Factory<FrontendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * Held directly rather than behind a Provider, because only its create method is called, once
     * per get().
     */
    private final NetworkModule module;
    private final Provider<TldResolver> tldResolverProvider;
    private final Provider<UiLanguageProvider> uiLanguageProvider;

    /**
     * Only stores the providers. None of them is resolved until get() runs, so constructing the
     * factory builds no dependencies.
     */
    public NetworkModule_ProvideProductionFrontendClientFactory(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
        this.module = module;
        this.uiLanguageProvider = uiLanguageProvider;
        this.analyticsHelperProvider = analyticsHelper;
        this.tldResolverProvider = tldResolver;
        this.baseUrlDispatcherProvider = baseUrlDispatcher;
        this.applicationDetailsProvider = applicationDetailsProvider;
        this.masterCredentialsProvider = masterCredentialsProvider;
    }

    /**
     * Static alternative to the constructor, taking the same arguments in the same order and
     * adding no checks.
     */
    public static NetworkModule_ProvideProductionFrontendClientFactory create(NetworkModule module, Provider<UiLanguageProvider> uiLanguageProvider, Provider<AnalyticsHelper> analyticsHelper, Provider<TldResolver> tldResolver, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
        return new NetworkModule_ProvideProductionFrontendClientFactory(module, uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider);
    }

    /**
     * Lets a caller that already holds the resolved dependencies build a client without a factory
     * instance. All six values go straight through to the module in this order.
     */
    public static FrontendClient provideProductionFrontendClient(NetworkModule module, UiLanguageProvider uiLanguageProvider, AnalyticsHelper analyticsHelper, TldResolver tldResolver, BaseUrlDispatcher baseUrlDispatcher, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
        FrontendClient frontendClient = module.createProductionFrontendClient(uiLanguageProvider, analyticsHelper, tldResolver, baseUrlDispatcher, applicationDetailsProvider, masterCredentialsProvider);
        // A null from the module throws here instead of reaching whoever called get().
        Preconditions.checkNotNullFromProvides(frontendClient);
        return frontendClient;
    }

    @Override // javax.inject.Provider
    public FrontendClient get() {
        // Java evaluates arguments left to right, so the providers resolve in this order:
        // language, analytics, TLD resolver, URL dispatcher, application details, then
        // credentials. If one of them throws, the later ones are not resolved and no client is
        // built.
        return provideProductionFrontendClient(this.module, (UiLanguageProvider) this.uiLanguageProvider.get(), (AnalyticsHelper) this.analyticsHelperProvider.get(), (TldResolver) this.tldResolverProvider.get(), (BaseUrlDispatcher) this.baseUrlDispatcherProvider.get(), (ApplicationDetailsProvider) this.applicationDetailsProvider.get(), (MasterCredentialsProvider) this.masterCredentialsProvider.get());
    }
}

/*
 * Supplies a BackendClient by gathering eight collaborators, among them an OkHttpClient, and
 * handing them to NetworkModule.createRcBackendClient. get() resolves every provider and passes
 * the values to the static provideRcBackendClient. That method calls the module and fails if the
 * module returns null. The class keeps no instance of its own, so repeated get() calls each go
 * back to the module, and any sharing has to come from the component that wraps this factory.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.ContextUtils;
import com.yandex.passport.internal.analytics.BackendReporter;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.BackendParser;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.client.BackendClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideRcBackendClientFactory implements Factory<BackendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BackendParser> backendParserProvider;
    private final Provider<BackendReporter> backendReporterProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<ContextUtils> contextUtilsProvider;
    /**
     * A plain Provider. get() calls it on every invocation, so the OkHttpClient is resolved
     * whenever a backend client is built, not deferred until the client first sends a request.
     */
    private final Provider<OkHttpClient> lazyOkHttpClientProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * The module whose createRcBackendClient builds the result. It is used as is and never wrapped
     * in a Provider.
     */
    private final NetworkModule module;

    /**
     * Parameter order here differs from the field declaration order. Each assignment pairs a
     * parameter with its matching provider field, so reorder by name, not by position.
     */
    public NetworkModule_ProvideRcBackendClientFactory(NetworkModule module, Provider<OkHttpClient> lazyOkHttpClient, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<BackendParser> backendParser, Provider<BackendReporter> backendReporter, Provider<AnalyticsHelper> analyticsHelper, Provider<ContextUtils> contextUtils, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
        this.module = module;
        this.lazyOkHttpClientProvider = lazyOkHttpClient;
        this.baseUrlDispatcherProvider = baseUrlDispatcher;
        this.backendParserProvider = backendParser;
        this.backendReporterProvider = backendReporter;
        this.analyticsHelperProvider = analyticsHelper;
        this.contextUtilsProvider = contextUtils;
        this.applicationDetailsProvider = applicationDetailsProvider;
        this.masterCredentialsProvider = masterCredentialsProvider;
    }

    /**
     * Same as calling the constructor; the arguments pass through unchanged.
     */
    public static NetworkModule_ProvideRcBackendClientFactory create(NetworkModule module, Provider<OkHttpClient> lazyOkHttpClient, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<BackendParser> backendParser, Provider<BackendReporter> backendReporter, Provider<AnalyticsHelper> analyticsHelper, Provider<ContextUtils> contextUtils, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
        return new NetworkModule_ProvideRcBackendClientFactory(module, lazyOkHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, contextUtils, applicationDetailsProvider, masterCredentialsProvider);
    }

    /**
     * Static entry point for callers that already have the dependencies. It skips the providers
     * entirely, so it also skips any scoping those providers would apply.
     */
    public static BackendClient provideRcBackendClient(NetworkModule module, OkHttpClient okHttpClient, BaseUrlDispatcher baseUrlDispatcher, BackendParser backendParser, BackendReporter backendReporter, AnalyticsHelper analyticsHelper, ContextUtils contextUtils, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
        BackendClient backendClient = module.createRcBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, contextUtils, applicationDetailsProvider, masterCredentialsProvider);
        // Turns a null module result into an exception, so a BackendClient obtained here is never
        // null.
        Preconditions.checkNotNullFromProvides(backendClient);
        return backendClient;
    }

    @Override // javax.inject.Provider
    public BackendClient get() {
        // Eight provider lookups run left to right, starting with the OkHttpClient and ending with
        // the credentials provider. An exception from any lookup aborts the rest and the module is
        // never called.
        return provideRcBackendClient(this.module, (OkHttpClient) this.lazyOkHttpClientProvider.get(), (BaseUrlDispatcher) this.baseUrlDispatcherProvider.get(), (BackendParser) this.backendParserProvider.get(), (BackendReporter) this.backendReporterProvider.get(), (AnalyticsHelper) this.analyticsHelperProvider.get(), (ContextUtils) this.contextUtilsProvider.get(), (ApplicationDetailsProvider) this.applicationDetailsProvider.get(), (MasterCredentialsProvider) this.masterCredentialsProvider.get());
    }
}

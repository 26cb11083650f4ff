/*
 * Supplies a BackendClient through NetworkModule.createTestingBackendClient, given an OkHttpClient
 * and seven further collaborators. get() resolves all eight providers and passes the results to
 * the static provideTestingBackendClient. That method builds the client through the module and
 * throws on a null result. The class caches nothing, so each get() triggers a fresh module call
 * unless the component scopes this binding.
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

public final class NetworkModule_ProvideTestingBackendClientFactory implements Factory<BackendClient> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProvider;
    private final Provider<BackendParser> backendParserProvider;
    private final Provider<BackendReporter> backendReporterProvider;
    private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;
    private final Provider<ContextUtils> contextUtilsProvider;
    /**
     * An ordinary Provider. get() invokes it every time, so the OkHttpClient is resolved as part
     * of building each backend client rather than postponed to first use.
     */
    private final Provider<OkHttpClient> lazyOkHttpClientProvider;
    private final Provider<MasterCredentialsProvider> masterCredentialsProvider;
    /**
     * Module whose createTestingBackendClient constructs the client. It is referenced directly and
     * called once per get().
     */
    private final NetworkModule module;

    /**
     * The parameter order differs from the order the fields are declared in. Assignments match by
     * name, so adding a dependency means updating both the parameter list and the matching field.
     */
    public NetworkModule_ProvideTestingBackendClientFactory(NetworkModule module, Provider<OkHttpClient> lazyOkHttpClient, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<BackendParser> backendParser, Provider<BackendReporter> backendReporter, Provider<AnalyticsHelper> analyticsHelper, Provider<ContextUtils> contextUtils, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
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
     * Identical to the constructor in effect; no argument is validated.
     */
    public static NetworkModule_ProvideTestingBackendClientFactory create(NetworkModule module, Provider<OkHttpClient> lazyOkHttpClient, Provider<BaseUrlDispatcher> baseUrlDispatcher, Provider<BackendParser> backendParser, Provider<BackendReporter> backendReporter, Provider<AnalyticsHelper> analyticsHelper, Provider<ContextUtils> contextUtils, Provider<ApplicationDetailsProvider> applicationDetailsProvider, Provider<MasterCredentialsProvider> masterCredentialsProvider) {
        return new NetworkModule_ProvideTestingBackendClientFactory(module, lazyOkHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, contextUtils, applicationDetailsProvider, masterCredentialsProvider);
    }

    /**
     * Lets tests or a component call the module with values they resolved themselves. The eight
     * arguments go through unchanged, in the same order the module method declares.
     */
    public static BackendClient provideTestingBackendClient(NetworkModule module, OkHttpClient okHttpClient, BaseUrlDispatcher baseUrlDispatcher, BackendParser backendParser, BackendReporter backendReporter, AnalyticsHelper analyticsHelper, ContextUtils contextUtils, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
        BackendClient backendClient = module.createTestingBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, contextUtils, applicationDetailsProvider, masterCredentialsProvider);
        // The only validation in this file: a null from the module throws rather than being
        // returned.
        Preconditions.checkNotNullFromProvides(backendClient);
        return backendClient;
    }

    @Override // javax.inject.Provider
    public BackendClient get() {
        // Arguments are evaluated left to right, so the OkHttpClient is resolved first and the
        // credentials provider last. If any lookup throws, the later providers are never asked and
        // no client is built.
        return provideTestingBackendClient(this.module, (OkHttpClient) this.lazyOkHttpClientProvider.get(), (BaseUrlDispatcher) this.baseUrlDispatcherProvider.get(), (BackendParser) this.backendParserProvider.get(), (BackendReporter) this.backendReporterProvider.get(), (AnalyticsHelper) this.analyticsHelperProvider.get(), (ContextUtils) this.contextUtilsProvider.get(), (ApplicationDetailsProvider) this.applicationDetailsProvider.get(), (MasterCredentialsProvider) this.masterCredentialsProvider.get());
    }
}

/*
 * Supplies DiehardBackendApi instances to Dagger by forwarding to
 * BaseApiModule.createDiehardBackendApi. create stores the module and one Provider per argument,
 * and get() pulls a value from each provider and hands them to the static
 * provideDiehardBackendApi, which calls the module and rejects a null result. The only state is
 * the final fields set once in the constructor, so the factory keeps no built instance between
 * calls.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Asks the module for a new DiehardBackendApi on each get(), with the ten values in the module
 * method's order.
 */
public final class BaseApiModule_ProvideDiehardBackendApiFactory implements Factory<DiehardBackendApi> {
    private final BaseApiModule module;
    private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<String> paymentUrlProvider;
    private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<NetworkInterceptor> networkInterceptorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Payer> payerProvider;
    /**
     * The provider yields a boxed Boolean, but provideDiehardBackendApi takes a primitive boolean,
     * so get() unboxes it and a null from this provider throws NullPointerException.
     */
    private final Provider<Boolean> isSberpayV2Provider;
    private final Provider<String> userAgentProvider;

    /**
     * Private, so create is the only way to build the factory; the parameters arrive in the same
     * order as the fields.
     */
    private BaseApiModule_ProvideDiehardBackendApiFactory(BaseApiModule module, Provider<LibraryBuildConfig> libraryBuildConfigProvider, Provider<String> apiKeyProvider, Provider<String> paymentUrlProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Context> contextProvider, Provider<Payer> payerProvider, Provider<Boolean> isSberpayV2Provider, Provider<String> userAgentProvider) {
        this.module = module;
        this.libraryBuildConfigProvider = libraryBuildConfigProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.paymentUrlProvider = paymentUrlProvider;
        this.consoleLoggingModeProvider = consoleLoggingModeProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
        this.contextProvider = contextProvider;
        this.payerProvider = payerProvider;
        this.isSberpayV2Provider = isSberpayV2Provider;
        this.userAgentProvider = userAgentProvider;
    }

    /**
     * Takes the module and providers in the order the constructor expects; apiKey, paymentUrl and
     * userAgent are all Provider<String>, so swapping two of them still compiles but sends each
     * value to the wrong parameter.
     */
    public static BaseApiModule_ProvideDiehardBackendApiFactory create(BaseApiModule module, Provider<LibraryBuildConfig> libraryBuildConfigProvider, Provider<String> apiKeyProvider, Provider<String> paymentUrlProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Context> contextProvider, Provider<Payer> payerProvider, Provider<Boolean> isSberpayV2Provider, Provider<String> userAgentProvider) {
        return new BaseApiModule_ProvideDiehardBackendApiFactory(module, libraryBuildConfigProvider, apiKeyProvider, paymentUrlProvider, consoleLoggingModeProvider, eventReporterProvider, networkInterceptorProvider, contextProvider, payerProvider, isSberpayV2Provider, userAgentProvider);
    }

    /**
     * Lets a caller that already holds the values build the API without providers.
     * checkNotNullFromProvides throws NullPointerException if the module returns null, so a
     * returned value is never null.
     */
    public static DiehardBackendApi provideDiehardBackendApi(BaseApiModule module, LibraryBuildConfig libraryBuildConfig, String apiKey, String paymentUrl, ConsoleLoggingMode consoleLoggingMode, ExtendedEventReporter eventReporter, NetworkInterceptor networkInterceptor, Context context, Payer payer, boolean isSberpayV2, String userAgent) {
        return Preconditions.checkNotNullFromProvides(module.createDiehardBackendApi(libraryBuildConfig, apiKey, paymentUrl, consoleLoggingMode, eventReporter, networkInterceptor, context, payer, isSberpayV2, userAgent));
    }

    @Override
    public DiehardBackendApi get() {
        // Java evaluates arguments left to right, so the providers are queried in field order,
        // each exactly once per call, before the module method runs.
        return provideDiehardBackendApi(this.module, this.libraryBuildConfigProvider.get(), this.apiKeyProvider.get(), this.paymentUrlProvider.get(), this.consoleLoggingModeProvider.get(), this.eventReporterProvider.get(), this.networkInterceptorProvider.get(), this.contextProvider.get(), this.payerProvider.get(), this.isSberpayV2Provider.get(), this.userAgentProvider.get());
    }
}

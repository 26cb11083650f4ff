/*
 * Supplies MobileBackendApi instances to Dagger by forwarding to
 * BaseApiModule.createMobileBackendApi. create captures the module and one Provider per argument;
 * each get() reads every provider once and passes the values to the static
 * provideMobileBackendApi, which calls the module and throws if it returns null. Nothing changes
 * after construction, so repeated get() calls differ only in what the providers return at that
 * moment.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.XThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Asks the module for a new MobileBackendApi on each get(), with the fifteen values in the
 * module method's order.
 */
public final class BaseApiModule_ProvideMobileBackendApiFactory implements Factory<MobileBackendApi> {
    private final BaseApiModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Payer> payerProvider;
    private final Provider<Merchant> merchantProvider;
    /**
     * The debugMode and isSberpayV2 values are unboxed to primitive boolean when passed on, so a
     * null from either provider throws NullPointerException inside get().
     */
    private final Provider<Boolean> debugModeProvider;
    private final Provider<Boolean> isSberpayV2Provider;
    private final Provider<String> apiKeyProvider;
    private final Provider<String> paymentUrlProvider;
    private final Provider<LibraryBuildConfig> libraryBuildConfigProvider;
    private final Provider<ConsoleLoggingMode> consoleLoggingModeProvider;
    private final Provider<ExtendedEventReporter> eventReporterProvider;
    private final Provider<NetworkInterceptor> networkInterceptorProvider;
    private final Provider<String> languageProvider;
    private final Provider<String> userAgentProvider;
    /**
     * Unlike the other two Boolean providers, this one stays boxed all the way into
     * createMobileBackendApi, so a null from it reaches the module unchanged.
     */
    private final Provider<Boolean> secureFlagProvider;
    private final Provider<XThemeProvider> themeProviderProvider;

    /**
     * Private, so instances come only from create; each field simply keeps the provider handed in
     * at the same position.
     */
    private BaseApiModule_ProvideMobileBackendApiFactory(BaseApiModule module, Provider<Context> contextProvider, Provider<Payer> payerProvider, Provider<Merchant> merchantProvider, Provider<Boolean> debugModeProvider, Provider<Boolean> isSberpayV2Provider, Provider<String> apiKeyProvider, Provider<String> paymentUrlProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<String> languageProvider, Provider<String> userAgentProvider, Provider<Boolean> secureFlagProvider, Provider<XThemeProvider> themeProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.payerProvider = payerProvider;
        this.merchantProvider = merchantProvider;
        this.debugModeProvider = debugModeProvider;
        this.isSberpayV2Provider = isSberpayV2Provider;
        this.apiKeyProvider = apiKeyProvider;
        this.paymentUrlProvider = paymentUrlProvider;
        this.libraryBuildConfigProvider = libraryBuildConfigProvider;
        this.consoleLoggingModeProvider = consoleLoggingModeProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
        this.languageProvider = languageProvider;
        this.userAgentProvider = userAgentProvider;
        this.secureFlagProvider = secureFlagProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    /**
     * Four parameters are Provider<String> (apiKey, paymentUrl, language, userAgent) and three are
     * Provider<Boolean>, so a swap among them compiles silently; keep this order matching the
     * constructor and provideMobileBackendApi.
     */
    public static BaseApiModule_ProvideMobileBackendApiFactory create(BaseApiModule module, Provider<Context> contextProvider, Provider<Payer> payerProvider, Provider<Merchant> merchantProvider, Provider<Boolean> debugModeProvider, Provider<Boolean> isSberpayV2Provider, Provider<String> apiKeyProvider, Provider<String> paymentUrlProvider, Provider<LibraryBuildConfig> libraryBuildConfigProvider, Provider<ConsoleLoggingMode> consoleLoggingModeProvider, Provider<ExtendedEventReporter> eventReporterProvider, Provider<NetworkInterceptor> networkInterceptorProvider, Provider<String> languageProvider, Provider<String> userAgentProvider, Provider<Boolean> secureFlagProvider, Provider<XThemeProvider> themeProviderProvider) {
        return new BaseApiModule_ProvideMobileBackendApiFactory(module, contextProvider, payerProvider, merchantProvider, debugModeProvider, isSberpayV2Provider, apiKeyProvider, paymentUrlProvider, libraryBuildConfigProvider, consoleLoggingModeProvider, eventReporterProvider, networkInterceptorProvider, languageProvider, userAgentProvider, secureFlagProvider, themeProviderProvider);
    }

    /**
     * Usable without providers when the values are already at hand. checkNotNullFromProvides
     * throws NullPointerException on a null module result, so callers never receive null.
     */
    public static MobileBackendApi provideMobileBackendApi(BaseApiModule module, Context context, Payer payer, Merchant merchant, boolean debugMode, boolean isSberpayV2, String apiKey, String paymentUrl, LibraryBuildConfig libraryBuildConfig, ConsoleLoggingMode consoleLoggingMode, ExtendedEventReporter eventReporter, NetworkInterceptor networkInterceptor, String language, String userAgent, Boolean secureFlag, XThemeProvider themeProvider) {
        return Preconditions.checkNotNullFromProvides(module.createMobileBackendApi(context, payer, merchant, debugMode, isSberpayV2, apiKey, paymentUrl, libraryBuildConfig, consoleLoggingMode, eventReporter, networkInterceptor, language, userAgent, secureFlag, themeProvider));
    }

    @Override
    public MobileBackendApi get() {
        // Arguments are evaluated left to right, so the sixteen values are fetched in this order,
        // one get() per provider, and a provider that throws stops the call before the module is
        // reached.
        return provideMobileBackendApi(this.module, this.contextProvider.get(), this.payerProvider.get(), this.merchantProvider.get(), this.debugModeProvider.get(), this.isSberpayV2Provider.get(), this.apiKeyProvider.get(), this.paymentUrlProvider.get(), this.libraryBuildConfigProvider.get(), this.consoleLoggingModeProvider.get(), this.eventReporterProvider.get(), this.networkInterceptorProvider.get(), this.languageProvider.get(), this.userAgentProvider.get(), this.secureFlagProvider.get(), this.themeProviderProvider.get());
    }
}

/*
 * Builds BankAppsProvider instances for Dagger from an Android Context, a NspkBackendApi, the
 * library build config, the console logging mode and an extended event reporter. create stores the
 * five providers. Each get() resolves them and hands the values to newInstance, which calls the
 * constructor, so each call yields a new provider object.
 */
package com.yandex.payment.sdk.core.impl.nspk;

import android.content.Context;

import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.NspkBackendApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BankAppsProvider_Factory implements Factory<BankAppsProvider> {
    private final Provider<NspkBackendApi> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LibraryBuildConfig> configProvider;
    private final Provider<ConsoleLoggingMode> modeProvider;
    private final Provider<ExtendedEventReporter> reporterProvider;

    /**
     * Parameters arrive in the order context, API, config, mode, reporter, which differs from the
     * field declaration order; create and newInstance use this same order.
     */
    private BankAppsProvider_Factory(Provider<Context> contextProvider, Provider<NspkBackendApi> apiProvider, Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider, Provider<ExtendedEventReporter> reporterProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
        this.modeProvider = modeProvider;
        this.reporterProvider = reporterProvider;
    }

    public static BankAppsProvider_Factory create(Provider<Context> contextProvider, Provider<NspkBackendApi> apiProvider, Provider<LibraryBuildConfig> configProvider, Provider<ConsoleLoggingMode> modeProvider, Provider<ExtendedEventReporter> reporterProvider) {
        return new BankAppsProvider_Factory(contextProvider, apiProvider, configProvider, modeProvider, reporterProvider);
    }

    public static BankAppsProvider newInstance(Context context, NspkBackendApi nspkBackendApi, LibraryBuildConfig libraryBuildConfig, ConsoleLoggingMode consoleLoggingMode, ExtendedEventReporter extendedEventReporter) {
        return new BankAppsProvider(context, nspkBackendApi, libraryBuildConfig, consoleLoggingMode, extendedEventReporter);
    }

    @Override
    public BankAppsProvider get() {
        // Arguments are evaluated left to right, so the Context provider is asked first and the
        // reporter last; a failure in any one stops construction.
        return newInstance(this.contextProvider.get(), this.apiProvider.get(), this.configProvider.get(), this.modeProvider.get(), this.reporterProvider.get());
    }
}

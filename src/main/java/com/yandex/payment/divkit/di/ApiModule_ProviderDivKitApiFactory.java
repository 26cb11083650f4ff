/*
 * Supplies a DivKitApi by calling ApiModule.provideDivKitApi with a Merchant, Payer, Context,
 * LibraryBuildConfig, HeaderProducer, ExtendedEventReporter and a boolean flag. create stores the
 * module and the seven providers. get() resolves all seven in declaration order and passes them to
 * the static provideDivKitApi, which throws NullPointerException if the module returns null. The
 * argument order in get() must follow the parameter order of provideDivKitApi.
 */
package com.yandex.payment.divkit.di;

import android.content.Context;

import com.yandex.payment.common.analytics.HeaderProducer;
import com.yandex.payment.divkit.api.DivKitApi;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiModule_ProviderDivKitApiFactory implements Factory<DivKitApi> {
    private final ApiModule module;
    private final Provider<Merchant> merchantProvider;
    private final Provider<Payer> payerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LibraryBuildConfig> configProvider;
    private final Provider<HeaderProducer> producerProvider;
    private final Provider<ExtendedEventReporter> reporterProvider;
    /**
     * Boxed flag. get() unboxes it into the boolean parameter of provideDivKitApi, so a null from
     * this provider throws NullPointerException before the module is reached.
     */
    private final Provider<Boolean> enabledProvider;

    private ApiModule_ProviderDivKitApiFactory(
            ApiModule module,
            Provider<Merchant> merchantProvider,
            Provider<Payer> payerProvider,
            Provider<Context> contextProvider,
            Provider<LibraryBuildConfig> configProvider,
            Provider<HeaderProducer> producerProvider,
            Provider<ExtendedEventReporter> reporterProvider,
            Provider<Boolean> enabledProvider) {
        this.module = module;
        this.merchantProvider = merchantProvider;
        this.payerProvider = payerProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.producerProvider = producerProvider;
        this.reporterProvider = reporterProvider;
        this.enabledProvider = enabledProvider;
    }

    public static ApiModule_ProviderDivKitApiFactory create(
            ApiModule module,
            Provider<Merchant> merchantProvider,
            Provider<Payer> payerProvider,
            Provider<Context> contextProvider,
            Provider<LibraryBuildConfig> configProvider,
            Provider<HeaderProducer> producerProvider,
            Provider<ExtendedEventReporter> reporterProvider,
            Provider<Boolean> enabledProvider) {
        return new ApiModule_ProviderDivKitApiFactory(
                module, merchantProvider, payerProvider, contextProvider, configProvider, producerProvider, reporterProvider, enabledProvider);
    }

    /**
     * Entry point for callers that already hold the seven values and need no provider wrappers.
     */
    public static DivKitApi provideDivKitApi(
            ApiModule instance,
            Merchant merchant,
            Payer payer,
            Context context,
            LibraryBuildConfig config,
            HeaderProducer producer,
            ExtendedEventReporter reporter,
            boolean enabled) {
        return Preconditions.checkNotNullFromProvides(instance.provideDivKitApi(merchant, payer, context, config, producer, reporter, enabled));
    }

    @Override
    public DivKitApi get() {
        // Java evaluates arguments left to right, so providers are queried in the order shown. An
        // exception from an earlier provider stops the later ones from being queried, and nothing
        // is cached between calls.
        return provideDivKitApi(
                module,
                merchantProvider.get(),
                payerProvider.get(),
                contextProvider.get(),
                configProvider.get(),
                producerProvider.get(),
                reporterProvider.get(),
                enabledProvider.get());
    }
}

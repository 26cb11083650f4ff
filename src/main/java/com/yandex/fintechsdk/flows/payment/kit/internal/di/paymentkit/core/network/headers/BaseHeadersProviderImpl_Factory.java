/*
 * Builds BaseHeadersProviderImpl objects from eight inputs: the Android Context,
 * AdditionalSettings, BduiThemeProvider, ConfigMemoryDataSource, IdentifiersProvider, Merchant,
 * Payer and PaymentKitSessionId. create captures one provider per input, and get resolves them all
 * on each call and passes them to newInstance, which calls the constructor with the same argument
 * order. Every parameter has a distinct type, so putting one in the wrong place fails to compile
 * instead of silently wiring the wrong value. Adding an input means extending the fields, the
 * private constructor, create, newInstance and get together.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.headers;

import android.content.Context;

import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider;
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider;
import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Фабрика Dagger для класса {@link BaseHeadersProviderImpl}.
 */
public final class BaseHeadersProviderImpl_Factory implements Factory<BaseHeadersProviderImpl> {
    /**
     * The providers are stored unresolved, and none of the eight values is read until get is
     * called.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AdditionalSettings> settingsProvider;

    private final Provider<BduiThemeProvider> themeProvider;

    private final Provider<ConfigMemoryDataSource> configSourceProvider;

    private final Provider<IdentifiersProvider> identifiersProvider;

    private final Provider<Merchant> merchantProvider;

    private final Provider<Payer> payerProvider;

    private final Provider<PaymentKitSessionId> sessionIdProvider;

    /**
     * Private, so the graph obtains the factory only through create.
     */
    private BaseHeadersProviderImpl_Factory(
            Provider<Context> contextProvider,
            Provider<AdditionalSettings> settingsProvider,
            Provider<BduiThemeProvider> themeProvider,
            Provider<ConfigMemoryDataSource> configSourceProvider,
            Provider<IdentifiersProvider> identifiersProvider,
            Provider<Merchant> merchantProvider,
            Provider<Payer> payerProvider,
            Provider<PaymentKitSessionId> sessionIdProvider
    ) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.themeProvider = themeProvider;
        this.configSourceProvider = configSourceProvider;
        this.identifiersProvider = identifiersProvider;
        this.merchantProvider = merchantProvider;
        this.payerProvider = payerProvider;
        this.sessionIdProvider = sessionIdProvider;
    }

    public static BaseHeadersProviderImpl_Factory create(
            Provider<Context> contextProvider,
            Provider<AdditionalSettings> settingsProvider,
            Provider<BduiThemeProvider> themeProvider,
            Provider<ConfigMemoryDataSource> configSourceProvider,
            Provider<IdentifiersProvider> identifiersProvider,
            Provider<Merchant> merchantProvider,
            Provider<Payer> payerProvider,
            Provider<PaymentKitSessionId> sessionIdProvider
    ) {
        return new BaseHeadersProviderImpl_Factory(
                contextProvider,
                settingsProvider,
                themeProvider,
                configSourceProvider,
                identifiersProvider,
                merchantProvider,
                payerProvider,
                sessionIdProvider
        );
    }

    /**
     * Takes the resolved values in the same order as the fields. Here the parameter themeProvider
     * is the BduiThemeProvider itself, not a Dagger Provider, unlike the field of the same name.
     */
    public static BaseHeadersProviderImpl newInstance(
            Context context,
            AdditionalSettings settings,
            BduiThemeProvider themeProvider,
            ConfigMemoryDataSource configMemoryDataSource,
            IdentifiersProvider identifiersProvider,
            Merchant merchant,
            Payer payer,
            PaymentKitSessionId sessionId
    ) {
        return new BaseHeadersProviderImpl(
                context,
                settings,
                themeProvider,
                configMemoryDataSource,
                identifiersProvider,
                merchant,
                payer,
                sessionId
        );
    }

    @Override
    public BaseHeadersProviderImpl get() {
        // Resolves the eight providers in declaration order on every call, so each call returns a
        // new BaseHeadersProviderImpl. If any provider throws, the exception escapes before the
        // constructor runs and no object is built.
        return newInstance(
                contextProvider.get(),
                settingsProvider.get(),
                themeProvider.get(),
                configSourceProvider.get(),
                identifiersProvider.get(),
                merchantProvider.get(),
                payerProvider.get(),
                sessionIdProvider.get()
        );
    }
}

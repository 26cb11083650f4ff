/*
 * Supplies the OpenTelemetryTracer from CoreOpenTelemetryModule.Companion, built from
 * AdditionalSettings, the Android Context, a CoroutineScope and a FrontbackUrlProvider. create
 * stores a provider for each input. get resolves all four and passes them to provideTracer, which
 * calls the module method and rejects a null result. The scope is resolved on every get like the
 * other inputs, so the tracer receives whatever scope that binding yields at the time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry;

import android.content.Context;

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory implements Factory<OpenTelemetryTracer> {
    private final Provider<AdditionalSettings> settingsProvider;

    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<FrontbackUrlProvider> urlProviderProvider;

    private CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory(
            Provider<AdditionalSettings> settingsProvider,
            Provider<Context> contextProvider,
            Provider<CoroutineScope> scopeProvider,
            Provider<FrontbackUrlProvider> urlProviderProvider
    ) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.scopeProvider = scopeProvider;
        this.urlProviderProvider = urlProviderProvider;
    }

    public static CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory create(
            Provider<AdditionalSettings> settingsProvider,
            Provider<Context> contextProvider,
            Provider<CoroutineScope> scopeProvider,
            Provider<FrontbackUrlProvider> urlProviderProvider
    ) {
        return new CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory(
                settingsProvider,
                contextProvider,
                scopeProvider,
                urlProviderProvider
        );
    }

    /**
     * Static, so callers that already hold resolved values can build the tracer without a factory;
     * get uses it as well.
     */
    public static OpenTelemetryTracer provideTracer(
            AdditionalSettings settings,
            Context context,
            CoroutineScope scope,
            FrontbackUrlProvider urlProvider
    ) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so a null tracer never enters the graph.
        return Preconditions.checkNotNullFromProvides(CoreOpenTelemetryModule.Companion.provideOpenTelemetryTracer(
                settings,
                context,
                scope,
                urlProvider
        ));
    }

    @Override
    public OpenTelemetryTracer get() {
        // Each call resolves the four providers in order and calls the module method again.
        // Reusing one tracer is left to that method or to the graph's scoping.
        return provideTracer(
                settingsProvider.get(),
                contextProvider.get(),
                scopeProvider.get(),
                urlProviderProvider.get()
        );
    }
}

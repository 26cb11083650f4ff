/*
 * Assembles AnalyticsImpl from seven dependencies, each held behind its own Dagger provider: RUM
 * configuration, Android Context, default environment, base event parameters, the AppMetrica API
 * key provider, the ErrorBooster project name provider, and an Optional. create only stores the
 * providers. get resolves all seven and passes them by position to newInstance, which forwards
 * them unchanged to the AnalyticsImpl constructor. Because each value travels by position, the
 * parameter order in create, the constructor, get and newInstance must stay aligned when a
 * dependency is added or removed.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal;

import android.content.Context;

import com.yandex.fintechsdk.core.analytics.api.event.BaseEventParamsProvider;
import com.yandex.fintechsdk.core.analytics.impl.api.appmetrica.AppMetricaApiKeyProvider;
import com.yandex.fintechsdk.core.analytics.impl.api.errorbooster.ErrorBoosterProjectNameProvider;
import com.yandex.fintechsdk.core.analytics.impl.api.rum.RumConfigurationProvider;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Optional;

public final class AnalyticsImpl_Factory implements Factory<AnalyticsImpl> {
    private final Provider<RumConfigurationProvider> rumConfigurationProviderProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DefaultEnvironment> environmentProvider;

    private final Provider<BaseEventParamsProvider> baseEventParamsProviderProvider;

    private final Provider<AppMetricaApiKeyProvider> appMetricaApiKeyProviderProvider;

    private final Provider<ErrorBoosterProjectNameProvider> errorBoosterProjectNameProviderProvider;

    /**
     * This is a raw Optional with no element type fixed here, so whatever the provider yields is
     * passed through as is and AnalyticsImpl decides how to read it.
     */
    private final Provider<Optional> optionalProvider;

    /**
     * The constructor is private, so instances come only from create; the assignments keep the
     * same order as the parameters.
     */
    private AnalyticsImpl_Factory(Provider<RumConfigurationProvider> rumConfigurationProviderProvider,
                                  Provider<Context> contextProvider,
                                  Provider<DefaultEnvironment> environmentProvider,
                                  Provider<BaseEventParamsProvider> baseEventParamsProviderProvider,
                                  Provider<AppMetricaApiKeyProvider> appMetricaApiKeyProviderProvider,
                                  Provider<ErrorBoosterProjectNameProvider> errorBoosterProjectNameProviderProvider,
                                  Provider<Optional> optionalProvider) {
        this.rumConfigurationProviderProvider = rumConfigurationProviderProvider;
        this.contextProvider = contextProvider;
        this.environmentProvider = environmentProvider;
        this.baseEventParamsProviderProvider = baseEventParamsProviderProvider;
        this.appMetricaApiKeyProviderProvider = appMetricaApiKeyProviderProvider;
        this.errorBoosterProjectNameProviderProvider = errorBoosterProjectNameProviderProvider;
        this.optionalProvider = optionalProvider;
    }

    /**
     * Each provider is called exactly once per get, in declared order from the RUM configuration
     * to the Optional, and a new AnalyticsImpl results every time. Reusing a single instance is up
     * to whoever calls get.
     */
    @Override
    public AnalyticsImpl get() {
        return newInstance(rumConfigurationProviderProvider.get(), contextProvider.get(), environmentProvider.get(), baseEventParamsProviderProvider.get(), appMetricaApiKeyProviderProvider.get(), errorBoosterProjectNameProviderProvider.get(), optionalProvider.get());
    }

    public static AnalyticsImpl_Factory create(Provider<RumConfigurationProvider> rumConfigurationProviderProvider,
                                               Provider<Context> contextProvider,
                                               Provider<DefaultEnvironment> environmentProvider,
                                               Provider<BaseEventParamsProvider> baseEventParamsProviderProvider,
                                               Provider<AppMetricaApiKeyProvider> appMetricaApiKeyProviderProvider,
                                               Provider<ErrorBoosterProjectNameProvider> errorBoosterProjectNameProviderProvider,
                                               Provider<Optional> optionalProvider) {
        return new AnalyticsImpl_Factory(rumConfigurationProviderProvider, contextProvider, environmentProvider, baseEventParamsProviderProvider, appMetricaApiKeyProviderProvider, errorBoosterProjectNameProviderProvider, optionalProvider);
    }

    /**
     * Lets a caller that already holds all seven values build AnalyticsImpl directly, bypassing
     * the providers. The argument order must match the constructor's.
     */
    public static AnalyticsImpl newInstance(RumConfigurationProvider rumConfigurationProvider,
                                            Context context, DefaultEnvironment environment,
                                            BaseEventParamsProvider baseEventParamsProvider,
                                            AppMetricaApiKeyProvider appMetricaApiKeyProvider,
                                            ErrorBoosterProjectNameProvider errorBoosterProjectNameProvider,
                                            Optional optional) {
        return new AnalyticsImpl(rumConfigurationProvider, context, environment, baseEventParamsProvider, appMetricaApiKeyProvider, errorBoosterProjectNameProvider, optional);
    }
}

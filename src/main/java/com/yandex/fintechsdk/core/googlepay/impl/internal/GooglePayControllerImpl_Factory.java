/*
 * Produces GooglePayControllerImpl objects bound to an Analytics instance and a
 * DefaultEnvironment, each taken from a Dagger provider. create only stores the two providers.
 * Each get call asks the analytics provider and then the environment provider for a value, then
 * constructs a fresh controller through newInstance, so two get calls yield two separate
 * controllers.
 */
package com.yandex.fintechsdk.core.googlepay.impl.internal;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayControllerImpl_Factory implements Factory<GooglePayControllerImpl> {
    private final Provider<Analytics> analyticsProvider;

    private final Provider<DefaultEnvironment> environmentProvider;

    private GooglePayControllerImpl_Factory(Provider<Analytics> analyticsProvider,
                                            Provider<DefaultEnvironment> environmentProvider) {
        this.analyticsProvider = analyticsProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public GooglePayControllerImpl get() {
        return newInstance(analyticsProvider.get(), environmentProvider.get());
    }

    public static GooglePayControllerImpl_Factory create(Provider<Analytics> analyticsProvider,
                                                         Provider<DefaultEnvironment> environmentProvider) {
        return new GooglePayControllerImpl_Factory(analyticsProvider, environmentProvider);
    }

    /**
     * Builds the controller directly from ready values, bypassing both providers.
     */
    public static GooglePayControllerImpl newInstance(Analytics analytics,
                                                      DefaultEnvironment environment) {
        return new GooglePayControllerImpl(analytics, environment);
    }
}

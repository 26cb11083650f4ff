/*
 * Creates a new PerformanceMetricsAggregator for injection on each get, pulling an Analytics
 * instance from the stored provider each time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance;

import com.yandex.fintechsdk.core.analytics.api.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PerformanceMetricsAggregator_Factory implements Factory<PerformanceMetricsAggregator> {
    private final Provider provider;

    @Override // javax.inject.Provider
    public PerformanceMetricsAggregator get() {
        // The provider is untyped, so its result is cast to Analytics; a provider that returns
        // another type fails here with ClassCastException.
        return newInstance((Analytics) this.provider.get());
    }

    public static PerformanceMetricsAggregator_Factory create(Provider provider) {
        return new PerformanceMetricsAggregator_Factory(provider);
    }

    public static PerformanceMetricsAggregator newInstance(Analytics analytics) {
        return new PerformanceMetricsAggregator(analytics);
    }

    private PerformanceMetricsAggregator_Factory(Provider provider) {
        this.provider = provider;
    }
}

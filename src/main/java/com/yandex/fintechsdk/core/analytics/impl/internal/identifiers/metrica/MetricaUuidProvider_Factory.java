/*
 * Wraps an Android Context, taken from a Dagger provider, into a MetricaUuidProvider. create
 * stores the provider. Each get call reads the Context anew and returns a freshly constructed
 * MetricaUuidProvider through newInstance.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MetricaUuidProvider_Factory implements Factory<MetricaUuidProvider> {

    private final Provider<Context> contextProvider;

    private MetricaUuidProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MetricaUuidProvider get() {
        return newInstance(contextProvider.get());
    }

    /**
     * This is the only public way to obtain the factory; the provider is not queried here.
     */
    public static MetricaUuidProvider_Factory create(Provider<Context> contextProvider) {
        return new MetricaUuidProvider_Factory(contextProvider);
    }

    public static MetricaUuidProvider newInstance(Context context) {
        return new MetricaUuidProvider(context);
    }
}

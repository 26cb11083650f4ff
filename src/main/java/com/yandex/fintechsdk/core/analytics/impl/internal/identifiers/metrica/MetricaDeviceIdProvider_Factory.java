/*
 * Wraps an Android Context, taken from a Dagger provider, into a MetricaDeviceIdProvider. create
 * stores the provider. Each get call reads the Context anew and returns a freshly constructed
 * MetricaDeviceIdProvider via newInstance.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MetricaDeviceIdProvider_Factory implements Factory<MetricaDeviceIdProvider> {

    private final Provider<Context> contextProvider;

    /**
     * The constructor is private, so only create can build this factory.
     */
    private MetricaDeviceIdProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MetricaDeviceIdProvider get() {
        return newInstance(contextProvider.get());
    }

    public static MetricaDeviceIdProvider_Factory create(Provider<Context> contextProvider) {
        return new MetricaDeviceIdProvider_Factory(contextProvider);
    }

    public static MetricaDeviceIdProvider newInstance(Context context) {
        return new MetricaDeviceIdProvider(context);
    }
}

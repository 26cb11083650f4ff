/*
 * Creates IdentifiersProviderImpl from three identifier sources: a GaidProvider and the Metrica
 * device-id and UUID providers, each fetched through a Dagger provider. create captures the three
 * providers without calling them. get calls each one once, in the order GAID, device id, UUID, and
 * passes the results to newInstance. newInstance constructs a new IdentifiersProviderImpl every
 * time, so two get calls yield two separate objects.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers;

import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid.GaidProvider;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaDeviceIdProvider;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaUuidProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IdentifiersProviderImpl_Factory implements Factory<IdentifiersProviderImpl> {
    private final Provider<GaidProvider> gaidProvider;

    private final Provider<MetricaDeviceIdProvider> metricaDeviceIdProvider;

    private final Provider<MetricaUuidProvider> metricaUuidProvider;

    /**
     * The constructor is private, so create is the sole entry point for building this factory.
     */
    private IdentifiersProviderImpl_Factory(Provider<GaidProvider> gaidProvider,
                                            Provider<MetricaDeviceIdProvider> metricaDeviceIdProvider,
                                            Provider<MetricaUuidProvider> metricaUuidProvider) {
        this.gaidProvider = gaidProvider;
        this.metricaDeviceIdProvider = metricaDeviceIdProvider;
        this.metricaUuidProvider = metricaUuidProvider;
    }

    /**
     * The arguments are evaluated left to right, so the GAID source is resolved before the two
     * Metrica sources.
     */
    @Override
    public IdentifiersProviderImpl get() {
        return newInstance(gaidProvider.get(), metricaDeviceIdProvider.get(), metricaUuidProvider.get());
    }

    public static IdentifiersProviderImpl_Factory create(Provider<GaidProvider> gaidProvider,
                                                         Provider<MetricaDeviceIdProvider> metricaDeviceIdProvider,
                                                         Provider<MetricaUuidProvider> metricaUuidProvider) {
        return new IdentifiersProviderImpl_Factory(gaidProvider, metricaDeviceIdProvider, metricaUuidProvider);
    }

    /**
     * Builds the provider directly from ready values; the parameter order matches the
     * IdentifiersProviderImpl constructor.
     */
    public static IdentifiersProviderImpl newInstance(GaidProvider gaidProvider,
                                                      MetricaDeviceIdProvider metricaDeviceIdProvider,
                                                      MetricaUuidProvider metricaUuidProvider) {
        return new IdentifiersProviderImpl(gaidProvider, metricaDeviceIdProvider, metricaUuidProvider);
    }
}

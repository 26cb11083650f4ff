/*
 * Exposes the Metrica UUID and device id by reading the two Metrica providers on every access;
 * nothing is cached here.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers

import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid.GaidProvider
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaDeviceIdProvider
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaUuidProvider

/**
 * Implementation of [IdentifiersProvider]
 */
internal class IdentifiersProviderImpl(
    @Suppress("UnusedPrivateMember")
    private val gaidProvider: GaidProvider,
    private val metricaDeviceIdProvider: MetricaDeviceIdProvider,
    private val metricaUuidProvider: MetricaUuidProvider
) : IdentifiersProvider {

    /**
     * A null UUID becomes an empty string, so callers get a non-null value but cannot tell an
     * absent id from an empty one.
     */
    override val uuid: String
        get() = metricaUuidProvider.uuid.orEmpty()

    override val deviceId: String
        get() = metricaDeviceIdProvider.deviceId.orEmpty()
}

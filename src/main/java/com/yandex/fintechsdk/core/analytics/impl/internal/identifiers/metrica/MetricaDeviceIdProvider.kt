/*
 * Reads the AppMetrica device identifier once, at construction, and keeps the possibly null value.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica

import android.content.Context
import io.appmetrica.analytics.AppMetrica

internal class MetricaDeviceIdProvider(context: Context) {
    val deviceId: String? = AppMetrica.getDeviceId(context)
}

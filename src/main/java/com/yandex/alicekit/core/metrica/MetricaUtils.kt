/*
 * Returns the metrics reporter for a context, always fetched with the application context. It tags
 * the reporter with the kit version as an app environment value on every call, before returning
 * it.
 */
package com.yandex.alicekit.core.metrica

import android.content.Context
import com.yandex.metrica.IReporterInternal
import com.yandex.metrica.YandexMetricaInternal

object MetricaUtils {

    @JvmStatic
    fun getReporter(context: Context): IReporterInternal {
        return YandexMetricaInternal.getReporter(
            context.applicationContext,
            "00000000-0000-0000-0000-000000000000"
        ).also {
            it.putAppEnvironmentValue("AliceKitVersion", "28.0")
        }
    }
}

/*
 * Holds an application Context and a MetricaIdentifierProvider so callers can fetch local
 * identifiers without holding either; each getIdentifierData call asks the provider again, since
 * this class caches nothing.
 */
package ru.yandex.rasp.dagger

import android.content.Context
import com.yandex.android.startup.identifier.StartupClientIdentifierData
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider

class MetricaIdentifierProviderData(private val applicationContext: Context, private val metricaIdentifierProvider: MetricaIdentifierProvider) {

    fun getIdentifierData(): StartupClientIdentifierData {
        return metricaIdentifierProvider.getLocalIdentifiers(applicationContext)
    }
}

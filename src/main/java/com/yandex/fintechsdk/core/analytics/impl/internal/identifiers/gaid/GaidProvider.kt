/*
 * Asks AppMetrica for advertising identifiers once, at construction, and keeps the Google
 * advertising id from the callback.
 */
package com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid

import android.content.Context
import io.appmetrica.analytics.AdvIdentifiersResult
import io.appmetrica.analytics.AppMetricaYandex

/**
 * Provider for Google Advertising Id
 */
internal class GaidProvider(context: Context) {

    /**
     * Stays null until the AppMetrica callback delivers a result.
     */
    private var gaid: String? = null

    init {
        AppMetricaYandex.requestAdvIdentifiers(context) { result ->
            handleAdvIdentifiers(result)
        }
    }

    private fun handleAdvIdentifiers(result: AdvIdentifiersResult) {
        gaid = result.googleAdvId.advId
    }
}

/*
 * Returns the same constant AppMetrica API key string on every call, with no lookup or
 * configuration.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.appmetrica

import com.yandex.fintechsdk.core.analytics.impl.api.appmetrica.AppMetricaApiKeyProvider

internal class AppMetricaApiKeyProviderImpl : AppMetricaApiKeyProvider {

    override fun getApiKey(): String = "YOUR_APPMETRICA_API_KEY"
}

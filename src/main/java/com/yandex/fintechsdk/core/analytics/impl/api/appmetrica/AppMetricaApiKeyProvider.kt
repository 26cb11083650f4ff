package com.yandex.fintechsdk.core.analytics.impl.api.appmetrica

/**
 * Provider for the AppMetrica api key
 */
public interface AppMetricaApiKeyProvider {

    /**
     * Get app metrica key for analytics
     *
     * @return api key to configure analytics
     */
    public fun getApiKey(): String
}

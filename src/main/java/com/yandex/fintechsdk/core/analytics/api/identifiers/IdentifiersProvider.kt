package com.yandex.fintechsdk.core.analytics.api.identifiers

/**
 * Provider for client identifiers
 */
public interface IdentifiersProvider {

    /**
     * Get Metrica UUID
     *
     * @return string representation of uuid
     */
    public val uuid: String

    /**
     * Get Metrica device id
     *
     * @return string representation of device id
     */
    public val deviceId: String
}

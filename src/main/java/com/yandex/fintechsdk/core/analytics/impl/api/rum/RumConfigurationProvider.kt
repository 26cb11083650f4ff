package com.yandex.fintechsdk.core.analytics.impl.api.rum

/**
 * Provider of configuration for rum module
 */
public interface RumConfigurationProvider {

    /**
     * Returns the configuration for the rum module; AnalyticsImpl calls this once during
     * construction.
     */
    public fun getRumConfiguration(): RumConfiguration?
}

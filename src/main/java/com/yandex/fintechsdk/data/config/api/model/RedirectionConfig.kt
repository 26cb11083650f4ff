/*
 * Redirect settings: a nullable Chrome-tab flag, the host apps and the required feature flags.
 */
package com.yandex.fintechsdk.data.config.api.model

internal data class RedirectionConfig(
    val chromeTabEnabled: Boolean?,
    val hostApps: List<com.yandex.fintechsdk.data.config.api.model.HostApp>,
    val requiredFeatureFlags: Set<String>,
)

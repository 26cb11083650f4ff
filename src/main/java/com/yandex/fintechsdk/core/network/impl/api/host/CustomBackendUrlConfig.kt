package com.yandex.fintechsdk.core.network.impl.api.host

/**
 * Where a custom backend URL is kept. A URL stored under [frontbackUrlKey] or [walletUrlKey] in the
 * SDK preferences replaces the host of that backend.
 */
data class CustomBackendUrlConfig(
    val isEnabled: Boolean = true,
    val frontbackUrlKey: String = "finsdk_custom_frontback_url",
    val walletUrlKey: String = "finsdk_custom_wallet_url",
)

package com.yandex.fintechsdk.core.network.impl.internal.host.custom

import android.content.SharedPreferences
import com.yandex.fintechsdk.core.network.impl.api.host.CustomBackendUrlConfig
import com.yandex.fintechsdk.core.network.impl.api.host.CustomBackendUrlConfigProvider

internal class CustomBackendUrlProvider(
    private val configProvider: CustomBackendUrlConfigProvider,
    private val preferences: SharedPreferences,
) {

    /**
     * Read on every call, so a URL stored while the flow runs applies to the next request.
     */
    fun getFrontbackUrl(): String? = read { frontbackUrlKey }

    fun getWalletUrl(): String? = read { walletUrlKey }

    private inline fun read(key: CustomBackendUrlConfig.() -> String): String? {
        val config = configProvider.getConfig()
        if (!config.isEnabled) return null
        return preferences.getString(config.key(), null)?.trimEnd('/')?.takeIf { it.isNotBlank() }
    }
}

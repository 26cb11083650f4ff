/*
 * Turns config entries into one "block VPN" flag for each environment and saves it in that
 * environment's preferences, where it is read back later.
 */
package com.yandex.passport.internal.config

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.GetConfigRequest

class VpnConfigRepository(
    private val commonConfigPrefsProvider: CommonConfigPrefsProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {
    fun updateBlockVpn(environment: Environment, configs: List<GetConfigRequest.BlockVpnEntryDTO>) {
        val packageName = applicationDetailsProvider.packageName
        val currentBuildNumber = applicationDetailsProvider.buildNumber
        // VPN is blocked when an entry targets this app and the current build is at least its version
        val isVpnBlocked = configs.any {
            // For example, an entry for this package with version 100 blocks VPN on build 105 but
            // not on build 99, and an empty list stores false.
            it.appId == packageName && currentBuildNumber >= it.version
        }

        // If there are no preferences for the environment, nothing is written.
        commonConfigPrefsProvider.getPrefs(environment)?.apply {
            edit().putBoolean(BLOCK_VPN, isVpnBlocked).apply()
        }
    }

    /**
     * Returns false when the environment has no preferences or the flag was never saved.
     */
    fun isVpnBlocked(environment: Environment): Boolean {
        commonConfigPrefsProvider.getPrefs(environment)?.apply {
            return getBoolean(BLOCK_VPN, false)
        }
        return false
    }

    private companion object {
        private const val BLOCK_VPN = "blockVpn"
    }
}

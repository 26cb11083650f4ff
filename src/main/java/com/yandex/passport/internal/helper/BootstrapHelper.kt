/*
 * Runs the SSO bootstrap once when the app's internal version moves up from a saved version below
 * a threshold, then records the new version so later calls skip it.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import com.yandex.passport.internal.sso.SsoBootstrapHelper
import com.yandex.passport.internal.sso.SsoDisabler
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.util.ManifestUtil

internal class BootstrapHelper(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage,
    private val ssoBootstrapHelper: SsoBootstrapHelper,
    private val ssoDisabler: SsoDisabler
) {

    fun migrate() {
        if (ssoDisabler.isDisabled) {
            preferenceStorage.setSavedVersion(0) // reset any so we run this again when SSO enabled again
            return
        }
        val old = preferenceStorage.getSavedVersion()
        val current = ManifestUtil.getInternalVersion(context)
        // Example: saved 0 with manifest 70100 runs the bootstrap and saves 70100, while saved
        // 70100 with manifest 70200 only saves. An equal or lower manifest version changes
        // nothing.
        if (old < current) {
            if (old < PREV_INTERNAL_VERSION) {
                ssoBootstrapHelper.runBootstrap()
            }
            preferenceStorage.setSavedVersion(current)
        }
    }

    companion object {
        // saved versions below this one still need the SSO bootstrap
        private const val PREV_INTERNAL_VERSION = 70000
    }
}

/*
 * Decides whether SSO is off: a non-null isSsoEnabled property wins, inverted, and only a null
 * property lets the disableSso flag decide.
 */
package com.yandex.passport.internal.sso

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.Properties

@StabilityInferred(parameters = 0)
internal class SsoDisabler(
    private val properties: Properties,
    private val flagRepository: FlagRepository
) {
    val isDisabled: Boolean
        get() {
            val sso = properties.isSsoEnabled
            return when {
                // For example, a null property with the flag set to true gives isDisabled true.
                sso == null -> flagRepository.getFlagValue(PassportFlags.disableSso)
                else -> !sso
            }
        }
}

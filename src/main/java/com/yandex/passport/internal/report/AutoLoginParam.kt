/*
 * Maps the auto-login mode to a fixed label under "passport_auto_login_mode".
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.api.PassportAutoLoginMode

@StabilityInferred(parameters = 1)
internal class AutoLoginParam(mode: PassportAutoLoginMode) : Param {
    override val name: String = "passport_auto_login_mode"
    /**
     * The when has no else branch, so adding a new mode constant stops compilation until it gets a
     * label here.
     */
    override val value: String = when (mode) {
        PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT -> "OneOrMoreAccounts"
        PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT -> "OneAccount"
    }
}

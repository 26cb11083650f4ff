/*
 * Answers the auto-login credential-manager query by reading that flag from the repository and
 * wrapping the value as a success, so an exception thrown by the read propagates instead of
 * becoming a failure.
 */
package com.yandex.passport.internal.methods.performer

import com.evraro.cookies.asSuccess
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.methods.Method

internal class GetFlagCredentialManagerForAutoLoginPerformer(
    private val flagRepository: FlagRepository
) : MethodPerformer<Boolean, Method.GetFlagCredentialManagerForAutoLogin> {

    override fun perform(method: Method.GetFlagCredentialManagerForAutoLogin): Result<Boolean> {
        val result = flagRepository.getFlagValue(PassportFlags.CREDENTIAL_MANAGER_FOR_AUTO_LOGIN)
        return result.asSuccess()
    }
}

/*
 * Loads an account's person profile through PersonProfileHelper in a blocking call and returns it
 * as a Result. A failure anywhere in the call is caught and replaced by an exception from
 * PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper

internal class GetPersonProfilePerformer(
    private val personProfileHelper: PersonProfileHelper,
    private val performerErrorMapper: PerformerErrorMapper
) : MethodPerformer<PersonProfile, Method.GetPersonProfile> {

    override fun perform(method: Method.GetPersonProfile) = runBlockingCatching {
        // The caller's needDisplayNameVariants flag is passed straight through, while the third
        // argument is fixed to false for every request.
        personProfileHelper.getPersonProfile(method.uid.passportUidToUid(), method.needDisplayNameVariants, false)
    }.recoverCatching {
        // Unlike the OTP performer, no track id is supplied here, so the mapper only gets the
        // exception and a fallback built from its message, or an empty string if there is none.
        throw performerErrorMapper.mapException(
            it,
            failedResponseException = PassportFailedResponseException(it.message ?: "")
        )
    }
}

/*
 * Gets a Code for a child account on behalf of its parent by converting both uids and passing
 * them, with the caller's credential provider, to GetChildCodeByUidParentUseCase inside
 * runBlockingCatchingFlat. A success passes through as is, while any failure is rethrown through
 * performerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.GetChildCodeByUidParentUseCase

internal class GetChildCodeByUidParentPerformer(
    private val getChildCodeByUidParentUseCase: GetChildCodeByUidParentUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer<Code, Method.GetChildCodeByUidParent> {

    override fun perform(method: Method.GetChildCodeByUidParent): Result<Code> =
        runBlockingCatchingFlat {
            val params = GetChildCodeByUidParentUseCase.Params(
                childUid = method.childUid.passportUidToUid(),
                parentUid = method.parentUid.passportUidToUid(),
                credentialsProvider = method.credentialProvider
            )
            getChildCodeByUidParentUseCase.run(params)
        }.recoverCatching {
            // Throwing inside recoverCatching makes the mapped exception the new failure. The
            // mapper is also handed a PassportFailedResponseException holding the original
            // message, or an empty string when that message is null.
            throw performerErrorMapper.mapException(
                it,
                failedResponseException = PassportFailedResponseException(it.localizedMessage.orEmpty())
            )
        }
}

/*
 * Updates an account's avatar and tells the caller only whether it succeeded. The uid is converted
 * and the uri wrapped as a CommonUrl before the use case runs, and any failure goes out through
 * PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.UpdateAvatarUseCase

internal class UpdateAvatarPerformer(
    private val updateAvatarUseCase: UpdateAvatarUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer<Unit, Method.UpdateAvatar> {

    override fun perform(method: Method.UpdateAvatar): Result<Unit> = runBlockingCatchingFlat {
        // map { } drops the use case's value so the result is Unit. Throwing inside
        // recoverCatching turns the Result into a failure that holds the mapped exception. A null
        // message becomes the text "null" in the failed-response exception.
        updateAvatarUseCase.run(
            UpdateAvatarUseCase.Params(
                method.uid.passportUidToUid(),
                CommonUrl.from(method.uri)
            )
        ).map { }.recoverCatching {
            // Failures are rethrown as public passport exceptions
            throw performerErrorMapper.map(
                it,
                failedResponseException = PassportFailedResponseException(it.message.toString())
            )
        }
    }
}

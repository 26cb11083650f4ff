package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.LogoutUseCase

internal class LogoutPerformer(
    private val logoutUseCase: LogoutUseCase,
) : MethodPerformer<Unit, Method.Logout> {

    /**
     * Blocks the calling thread until the account is logged out; a failure of the use case comes
     * back as a failed Result.
     */
    override fun perform(method: Method.Logout): Result<Unit> =
        runBlockingCatchingFlat {
            logoutUseCase.execute(method.uid.passportUidToUid())
        }
}

/*
 * Makes the given account the current one by passing its internal uid to the set-current use case;
 * runBlockingCatchingFlat turns a failure of the use case into the failed Result returned here.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase

internal class SetCurrentAccountPerformer(
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase,
) : MethodPerformer<Unit, Method.SetCurrentAccount> {

    /**
     * A null uid clears the current account.
     */
    override fun perform(method: Method.SetCurrentAccount): Result<Unit> = runBlockingCatchingFlat {
        // The ?. operator skips the conversion when the uid is null, so the use case receives null
        // itself.
        setCurrentAccountUseCase.execute(method.uid?.passportUidToUid())
    }
}

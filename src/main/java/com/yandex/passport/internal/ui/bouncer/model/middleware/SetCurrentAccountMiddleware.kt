/*
 * Makes the account from a SetCurrentAccount action's success result the current account, then
 * emits one follow-up action. Other action types are dropped from this middleware's output.
 * Success leads to verifying that same result, and failure becomes an exception result.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase
import com.yandex.passport.common.mvi.Middleware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class SetCurrentAccountMiddleware(
    private val setCurrentAccountUseCase: SetCurrentAccountUseCase
) : Middleware<BouncerAction> {

    /**
     * Each matching action yields exactly one action, and map waits for the suspending switch to
     * finish before taking the next action.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> =
        actions.filterIsInstance<BouncerAction.SetCurrentAccount>()
            .map { action ->
                setCurrentAccount(action.successResult.account)
                    .fold(
                        onSuccess = {
                            BouncerAction.VerifyResult(action.successResult)
                        },
                        onFailure = {
                            BouncerAction.OnResult(BouncerResult.Exception(it))
                        }
                    )
            }

    /**
     * Only the account's uid reaches the use case, and its Result comes back unchanged for accept
     * to fold.
     */
    private suspend fun setCurrentAccount(account: ModernAccount): Result<Unit> {
        return setCurrentAccountUseCase.execute(account.uid)
    }
}

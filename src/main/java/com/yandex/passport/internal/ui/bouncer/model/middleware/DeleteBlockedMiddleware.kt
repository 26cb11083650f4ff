/*
 * Turns each deleted-account authorization request in the incoming action flow into a result
 * action. It finds the account by uid among the retrieved accounts, deletes it, and emits OnResult
 * carrying Forbidden on success or Exception with the cause on failure.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Retrieves the blocked account and deletes it
 */
internal class DeleteBlockedMiddleware(private val accountsRetriever: AccountsRetriever,
                                       private val deleteAccountUseCase: DeleteAccountUseCase) : Middleware<BouncerAction> {

    private suspend fun deleteBlocked(action: BouncerAction.DeletedAccountAuth): BouncerAction.OnResult {
        // Timeouts become a failure result, any other cancellation is propagated
        val result: Result<Unit> = try {
            // A uid with no matching account throws here and ends up in the generic catch as an
            // Exception result.
            val masterAccount = accountsRetriever.retrieve().findByUid(action.uid) ?: throw PassportAccountNotAuthorizedException()
            // getOrThrow moves the use case's failure into the catch chain below.
            deleteAccountUseCase.execute(masterAccount).getOrThrow()
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.fold(
            onSuccess = {
                BouncerAction.OnResult(BouncerResult.Forbidden)
            },
            onFailure = {
                BouncerAction.OnResult(BouncerResult.Exception(it))
            }
        )
    }

    /**
     * Actions of any other type are dropped from this output, and map handles matching actions one
     * at a time in arrival order.
     */
    override fun accept(actions: Flow<BouncerAction>): Flow<BouncerAction> = actions
        .filterIsInstance<BouncerAction.DeletedAccountAuth>()
        .map(::deleteBlocked)
}

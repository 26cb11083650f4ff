/*
 * Switches the current account to a given uid or clears it, reporting each change through the
 * event reporter and returning the outcome as a Result rather than throwing.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Makes the account with the given uid the current one, or clears the current account
 * when no uid is given.
 */
internal class SetCurrentAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
    private val currentAccountStorage: CurrentAccountStorage,
    private val eventReporter: EventReporter,
) : ResultAwareUseCase<Uid?, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Uid?): Result<Unit> {
        return try {
            if (params != null) {
                // The account is looked up before storage is written, so an unknown uid leaves the
                // current account unchanged and ends as a failure result.
                val account = accountsRetriever.retrieve().findByUid(params)
                    ?: throw PassportAccountNotFoundException(params)
                currentAccountStorage.setCurrentUid(params)
                eventReporter.reportSetCurrentAccount(account)
            } else {
                currentAccountStorage.clear()
                eventReporter.reportClearCurrentAccount()
            }
            Result.success(Unit)
        } catch (timeoutCancellationException: TimeoutCancellationException) {
            // Timeouts subclass CancellationException, so this catch must come first to turn them
            // into failures instead of rethrowing.
            Result.failure(timeoutCancellationException)
        } catch (cancellationException: CancellationException) {
            // Genuine cancellation is rethrown so the calling coroutine still stops.
            throw cancellationException
        } catch (throwable: Throwable) {
            // Covers PassportAccountNotFoundException and any storage or retrieval error.
            Result.failure(throwable)
        }
    }
}

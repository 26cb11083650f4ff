/*
 * Looks up a stored account by uid in what AccountsRetriever returns, turning errors into failed
 * Results. Failures are logged when KLog is enabled, and a missing match becomes
 * PassportAccountNotFoundException.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Finds stored [ModernAccount] by [Uid]
 */
internal class FindModernAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val accountsRetriever: AccountsRetriever,
) : ResultAwareUseCase<Uid, ModernAccount>(coroutineDispatchers.default) {

    override suspend fun run(params: Uid): Result<ModernAccount> {
        // Timeouts become failures, other cancellations are propagated
        val found = try {
            Result.success(accountsRetriever.retrieve().findByUid(params))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return found.onFailure {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Error searching master account for uid: $params", it)
            }
        }.mapCatching {
            // Not-found is not logged, because logging happens in onFailure before this mapping.
            it ?: throw PassportAccountNotFoundException(params)
        }
    }
}

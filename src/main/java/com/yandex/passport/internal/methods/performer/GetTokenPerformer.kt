/*
 * Produces a client token for an account. perform converts the method's uid and delegates to
 * getToken, which looks the account up in an accounts snapshot and runs GetClientTokenUseCase with
 * the optional client credentials. Any failure, a missing account included, is passed through
 * PerformerErrorMapper with a PassportActionForbiddenException as the forbidden case and rethrown.
 * perform then turns that throw into a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.GetClientTokenUseCase

internal class GetTokenPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
) : MethodPerformer<ClientToken, Method.GetToken> {

    override fun perform(method: Method.GetToken): Result<ClientToken> {
        // runCatching catches the exception that getToken rethrows, so callers of perform get
        // Result.failure rather than a throw.
        return runCatching {
            getToken(
                uid = method.uid.passportUidToUid(),
                clientCredentials = method.clientCredentials,
            )
        }
    }

    fun getToken(
        uid: Uid,
        clientCredentials: ClientCredentials?,
    ): ClientToken {
        // runBlockingCatchingFlat blocks the calling thread until the use case finishes and yields
        // a Result. recoverCatching swaps any failure for the mapped exception, and getOrThrow
        // throws it.
        return runBlockingCatchingFlat {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "getToken: uid=$uid")
            }
            // A missing account throws here, inside the block, so it also reaches the error
            // mapper.
            val account = getAccount(uid)
            getClientTokenUseCase.execute(
                GetClientTokenUseCase.Params(account, clientCredentials),
            )
        }.recoverCatching { throwable ->
            throw performerErrorMapper.mapException(
                throwable = throwable,
                forbiddenException = PassportActionForbiddenException(),
            )
        }.getOrThrow()
    }

    /**
     * @throws PassportAccountNotFoundException if there is no such account
     */
    private fun getAccount(uid: Uid): ModernAccount {
        val accountsSnapshot = accountsRetriever.getAccountsSnapshot()
        // findByUid gives null when the snapshot holds no account with this uid.
        return accountsSnapshot.findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
    }

}

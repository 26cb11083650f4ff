/*
 * Reports whether the master token of a stored account is still accepted. The uid is converted,
 * the account is found among the retrieved accounts, its token is read, and the tombstone manager
 * is consulted; the answer is true only when the result is NotBlocked, so any other block-list
 * result gives false.
 */
package com.yandex.passport.internal.methods.performer

import com.evraro.cookies.toResult
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.util.runBlockingCatchingFlat
import com.yandex.passport.data.network.core.BlockListCheckResult
import com.yandex.passport.data.network.core.MasterTokenTombstoneManager
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method

internal class IsMasterTokenValidPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val masterTokenTombstoneManager: MasterTokenTombstoneManager
) : MethodPerformer<Boolean, Method.IsMasterTokenValid> {

    override fun perform(method: Method.IsMasterTokenValid): Result<Boolean> {
        val uid = method.uid.passportUidToUid()

        return runBlockingCatchingFlat {
            // Because the lambda throws, a missing account raises PassportAccountNotFoundException
            // instead of the default IllegalArgumentException from requireNotNull.
            val account = requireNotNull(accountsRetriever.retrieve().findByUid(uid)) {
                throw PassportAccountNotFoundException(uid)
            }

            // An account that exists but holds no token is reported as not authorized, which is
            // different from not found.
            val tokenPair = requireNotNull(account.masterToken.value) {
                throw PassportAccountNotAuthorizedException(uid)
            }

            (masterTokenTombstoneManager.findTombstone(tokenPair, "isMasterTokenValid") is BlockListCheckResult.NotBlocked).toResult()
        }
    }
}

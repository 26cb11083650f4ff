/*
 * Looks up a stored account by the uid in the request and asks AccountsUpdater to damage that
 * account's master token. The outcome is reported as a Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.methods.Method

/**
 * Corrupts an account's master token.
 */
internal class CorruptMasterTokenPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountsUpdater: AccountsUpdater
) : MethodPerformer<Unit, Method.CorruptMasterToken> {

    override fun perform(method: Method.CorruptMasterToken) = runBlockingCatching {
        val uid = method.uid.passportUidToUid()
        val account = accountsRetriever.retrieve().findByUid(uid)
        // If no stored account matches the converted uid, nothing is updated and the call still
        // succeeds with Unit.
        if (account != null) {
            accountsUpdater.corruptMasterToken(account)
        }
    }.recoverCatching { throw it }
}

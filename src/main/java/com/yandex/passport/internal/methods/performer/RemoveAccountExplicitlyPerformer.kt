package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.report.reporters.RevokePlace

internal class RemoveAccountExplicitlyPerformer(
    private val accountsRemover: AccountsRemover,
) : MethodPerformer<Unit, Method.RemoveAccountExplicitly> {

    /**
     * The user asked for the removal, so it is done whichever app passes it on, and announced to
     * the other apps of the account.
     */
    override fun perform(method: Method.RemoveAccountExplicitly): Result<Unit> = runCatching {
        accountsRemover.forceRemoveAccount(method.uid.passportUidToUid(), true, RevokePlace.DELETE_ACCOUNT_USE_CASE)
    }
}

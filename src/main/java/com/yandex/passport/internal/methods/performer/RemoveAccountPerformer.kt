package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRemover
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.report.reporters.RevokePlace

internal class RemoveAccountPerformer(
    private val accountsRemover: AccountsRemover,
) : MethodPerformer<Unit, Method.RemoveAccount> {

    /**
     * Only an app the remover trusts may remove an account; any other gets a failure.
     */
    override fun perform(method: Method.RemoveAccount): Result<Unit> = runCatching {
        accountsRemover.removeAccount(method.uid.passportUidToUid(), RevokePlace.UNKNOWN)
    }
}

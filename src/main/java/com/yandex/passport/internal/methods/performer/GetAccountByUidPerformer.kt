/*
 * Converts the public uid to the internal one, finds the device account with that uid and returns
 * it as the public account object; every exception on this path ends up in the returned Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method

internal class GetAccountByUidPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer<PassportAccountImpl, Method.GetAccountByUid> {

    /**
     * An account missing from the device fails with [PassportAccountNotFoundException].
     */
    override fun perform(method: Method.GetAccountByUid): Result<PassportAccountImpl> = runCatching {
        // The conversion sits inside runCatching too, so if it throws, the caller gets a failure
        // rather than an exception.
        val uid = method.uid.passportUidToUid()
        val account = accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        account.toPassportAccountImpl()
    }
}

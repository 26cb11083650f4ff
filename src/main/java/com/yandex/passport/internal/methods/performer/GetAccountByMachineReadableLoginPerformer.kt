/*
 * Looks up a device account by its machine-readable login and returns it as the public account
 * object; when no account matches, the caller gets a failed Result carrying
 * PassportAccountNotFoundException, not a thrown exception.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method

internal class GetAccountByMachineReadableLoginPerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer<PassportAccountImpl, Method.GetAccountByMachineReadableLogin> {

    override fun perform(method: Method.GetAccountByMachineReadableLogin): Result<PassportAccountImpl> = runCatching {
        // The account list is fetched anew on each call, and any exception from fetching it also
        // ends as a failure through runCatching.
        val account = accountsRetriever.retrieve().findByMachineReadableLogin(method.machineReadableLogin)
            ?: throw PassportAccountNotFoundException("machineReadableLogin", method.machineReadableLogin)
        account.toPassportAccountImpl()
    }
}

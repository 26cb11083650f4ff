/*
 * Finds a device account by its name and returns it as the public account object; when no account
 * matches, the failed Result carries PassportAccountNotFoundException tagged with "name" and the
 * name that was searched for.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.methods.Method

internal class GetAccountByNamePerformer(
    private val accountsRetriever: AccountsRetriever,
) : MethodPerformer<PassportAccountImpl, Method.GetAccountByName> {

    /**
     * The name is the one the account has in the system account manager.
     */
    override fun perform(method: Method.GetAccountByName): Result<PassportAccountImpl> = runCatching {
        // Retrieval runs inside runCatching, so its own exceptions come back as failures as well.
        val account = accountsRetriever.retrieve().findByName(method.accountName)
            ?: throw PassportAccountNotFoundException("name", method.accountName)
        account.toPassportAccountImpl()
    }
}

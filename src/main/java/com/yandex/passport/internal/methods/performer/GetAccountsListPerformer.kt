/*
 * Answers GetAccountsList by loading all stored accounts, narrowing them with the filter carried
 * in the method call, and converting each remaining account into a PassportAccountImpl.
 * AccountsRetriever supplies the full list, AccountFilterRepository applies the filter, and the
 * list comes back wrapped in a Result.
 */
package com.yandex.passport.internal.methods.performer

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.account.toPassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.methods.Method

@StabilityInferred(parameters = 0)
internal class GetAccountsListPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
) : MethodPerformer<List<PassportAccountImpl>, Method.GetAccountsList> {

    override fun perform(method: Method.GetAccountsList): Result<List<PassportAccountImpl>> =
        runBlockingCatching {
            // The filter runs on the internal accounts before conversion, so only matches are
            // converted, and no match gives an empty list.
            accountFilterRepository.filterAccounts(
                accounts = accountsRetriever.retrieve().getAllAccounts(),
                filter = method.filter
            ).map {
                // Map keeps the order in which filterAccounts returns the accounts.
                it.toPassportAccount()
            }
        }
}

/*
 * Collects the accounts a caller may choose from: stored accounts that pass the method's filter,
 * plus, when the showNotLoggedInMembers flag is on, related members that are not logged in. Both
 * parts are read from a single accounts snapshot and mapped into PassportAvailableAccountImpl,
 * with logged-in entries first in the returned list. Any exception thrown along the way becomes a
 * failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.util.runBlockingCatching
import com.yandex.passport.internal.account.PassportAvailableAccountImpl
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.AccountType
import com.yandex.passport.internal.filter.AccountFilterRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase

internal class GetAvailableAccountsPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val accountFilterRepository: AccountFilterRepository,
    private val getNotLoggedInMembersUseCase: GetNotLoggedInMembersUseCase,
    private val flagRepository: FlagRepository
) : MethodPerformer<List<PassportAvailableAccountImpl>, Method.GetAvailableAccounts> {

    override fun perform(method: Method.GetAvailableAccounts): Result<List<PassportAvailableAccountImpl>> {
        return runBlockingCatching {
            val resultList = mutableListOf<PassportAvailableAccountImpl>()
            // The snapshot is taken once and reused for the not-logged-in lookup, so both parts of
            // the list see the same account state.
            val accounts = accountsRetriever.retrieveAccountsSnapshot()
            val suitableAccounts = accountFilterRepository.filterAccounts(
                accounts = accounts.getAllAccounts(),
                filter = method.filter
            )
            resultList.addAll(
                suitableAccounts.map {
                    // Logged-in accounts carry full profile data; masterUid and avatarUrl stay
                    // null when the account has none.
                    PassportAvailableAccountImpl(
                        uid = it.uid.toPassportUidImpl(),
                        masterUid = it.masterAccountUid()?.toPassportUidImpl(),
                        accountType = it.accountType,
                        displayLogin = it.normalizedLogin,
                        publicName = it.displayName,
                        phoneNumber = it.phone,
                        avatarUrl = it.avatarUrl?.urlString,
                    )
                }
            )

            // With the flag off, the result contains only the filtered stored accounts.
            val isFlowWithLoggedOutAccountsOn = flagRepository.getFlagValue(PassportFlags.showNotLoggedInMembers)
            if (isFlowWithLoggedOutAccountsOn) {
                // The use case receives the uids already collected above, both their master uids
                // and their own uids, together with the same filter and snapshot.
                resultList.addAll(
                    getNotLoggedInMembersUseCase.filterNotLoggedInMembers(
                        params = GetNotLoggedInMembersUseCase.Params(
                            filter = method.filter,
                            masterUids = resultList.mapNotNull { it.masterUid?.passportUidToUid() },
                            loggedInUids = resultList.map { it.uid.passportUidToUid() },
                            accountsSnapshot = accounts
                        )
                    ).map {
                        // Entries for members who are not logged in always have a master uid but
                        // no phone number or avatar, and their account type is translated from the
                        // internal enum.
                        PassportAvailableAccountImpl(
                            uid = it.uid.toPassportUidImpl(),
                            masterUid = it.masterUid.toPassportUidImpl(),
                            accountType = convertAccountType(it.accountType),
                            displayLogin = it.login,
                            publicName = it.displayName,
                            phoneNumber = null,
                            avatarUrl = null,
                        )
                    }
                )
            }

            resultList
        }
    }

    /**
     * Maps each internal AccountType to the public PassportAccountType one-to-one; because the
     * when is an exhaustive expression, adding an enum constant without a branch here fails
     * compilation.
     */
    private fun convertAccountType(accountType: AccountType): PassportAccountType {
        return when (accountType) {
            AccountType.PORTAL -> PassportAccountType.PORTAL
            AccountType.LITE -> PassportAccountType.LITE
            AccountType.SOCIAL -> PassportAccountType.SOCIAL
            AccountType.PDD -> PassportAccountType.PDD
            AccountType.PHONISH -> PassportAccountType.PHONISH
            AccountType.MAILISH -> PassportAccountType.MAILISH
            AccountType.MUSIC_PHONISH -> PassportAccountType.MUSIC_PHONISH
            AccountType.CHILDISH -> PassportAccountType.CHILDISH
            AccountType.UNDEFINED -> PassportAccountType.UNDEFINED
        }
    }
}

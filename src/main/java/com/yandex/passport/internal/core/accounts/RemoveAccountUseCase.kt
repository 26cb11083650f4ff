/*
 * Removes a Passport account and, when the account has a master uid and member accounts are
 * enabled, every member account of that master as well. An account is given either directly or by
 * uid. A uid is resolved against one accounts snapshot, which is fetched lazily on first need and
 * then kept for the life of this instance. Each removal goes through AccountsUpdater with the same
 * SSO, token revoke, place and explicit flags taken from Params.
 */
package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.report.reporters.RevokePlace

internal class RemoveAccountUseCase(
    private val accountsUpdater: AccountsUpdater,
    private val memberAccountRepository: MemberAccountRepository,
    private val immediateAccountsRetriever: ImmediateAccountsRetriever,
    private val flagRepository: FlagRepository,
) {
    /**
     * Fetched at most once per instance, so every lookup in removeAccount, including member
     * resolution, reads this same snapshot.
     */
    private val accountsSnapshotLazy = lazy {
        immediateAccountsRetriever.retrieve()
    }
    private val accountsSnapshot: AccountsSnapshot get() = accountsSnapshotLazy.value

    data class Params(
        val accountSpec: AccountSpec,
        val ssoAnnouncingRequired: Boolean,
        val shouldRevokeToken: Boolean,
        val revokePlace: RevokePlace = RevokePlace.UNKNOWN,
        val isRemoveAccountExplicitly: Boolean = false,
    )

    /**
     * Names the target either as an account object already in hand or by a uid that must be looked
     * up.
     */
    sealed class AccountSpec {

        data class AccountUid(
            val uid: Uid,
        ) : AccountSpec()

        data class Account(val account: ModernAccount) : AccountSpec()
    }

    suspend fun removeAccount(params: Params) {
        val accountSpec = params.accountSpec
        val ssoAnnouncingRequired = params.ssoAnnouncingRequired
        val shouldRevokeToken = params.shouldRevokeToken
        val revokePlace = params.revokePlace
        // A uid that is not in the snapshot ends the call with nothing removed and no error.
        val account = when (accountSpec) {
            is AccountSpec.Account -> accountSpec.account
            is AccountSpec.AccountUid -> accountsSnapshot.findByUid(accountSpec.uid) ?: return
        }
        val masterUid = account.masterAccountUid()
        // Member accounts are removed only when the account has a master uid and member
        // accounts are on; otherwise only the account itself is removed.
        if (masterUid != null && flagRepository[PassportFlags.MEMBER_ACCOUNTS_ENABLED]) {
            // Remove every known member account of the master uid; the account itself
            // is removed separately only if it was not among them.
            var accountRemoved = false
            memberAccountRepository
                .getMemberAccounts(masterUid, accountsSnapshot)
                .mapNotNull {
                    accountsSnapshot.findByUid(it.uid)
                }
                .forEach {
                    accountsUpdater.removeAccount(
                        it,
                        ssoAnnouncingRequired,
                        shouldRevokeToken,
                        revokePlace,
                        params.isRemoveAccountExplicitly
                    )
                    // Example: master M has members A and B. Removing A removes A and B, and this
                    // flag skips a second call for A. Removing C, which is not a member, removes
                    // A, B and then C.
                    if (it.uid == account.uid) {
                        accountRemoved = true
                    }
                }
            if (!accountRemoved) {
                accountsUpdater.removeAccount(
                    account,
                    ssoAnnouncingRequired,
                    shouldRevokeToken,
                    revokePlace,
                    params.isRemoveAccountExplicitly
                )
            }
        } else {
            accountsUpdater.removeAccount(
                account,
                ssoAnnouncingRequired,
                shouldRevokeToken,
                revokePlace,
                params.isRemoveAccountExplicitly
            )
        }
    }
}

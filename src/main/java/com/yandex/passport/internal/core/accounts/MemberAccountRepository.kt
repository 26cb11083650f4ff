package com.yandex.passport.internal.core.accounts

import com.yandex.passport.api.toAccountType
import com.yandex.passport.internal.entities.MemberAccount
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount

/**
 * The member accounts of a master account: those on the device whose master uid is the master's.
 */
internal class MemberAccountRepository {

    /**
     * The members of [masterUid] in [accountsSnapshot], in the snapshot's order.
     */
    fun getMemberAccounts(masterUid: Uid, accountsSnapshot: AccountsSnapshot): List<ModernAccount> =
        accountsSnapshot.getAllAccounts().filter { it.masterAccountUid() == masterUid }

    /**
     * Every member account in [accountsSnapshot], whatever its master.
     */
    fun getMembers(accountsSnapshot: AccountsSnapshot): List<MemberAccount> =
        accountsSnapshot.getAllAccounts().mapNotNull { account ->
            account.masterAccountUid()?.let { masterUid ->
                MemberAccount(
                    uid = account.uid,
                    masterUid = masterUid,
                    accountType = account.accountType.toAccountType(),
                    login = account.normalizedLogin,
                    isLite = account.isLite,
                    isSocial = account.isSocial,
                    displayName = account.displayName,
                    avatarUrl = account.avatarUrl?.urlString,
                    hasPlus = account.hasPlus,
                )
            }
        }
}

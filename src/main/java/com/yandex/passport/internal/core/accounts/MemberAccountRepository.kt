package com.yandex.passport.internal.core.accounts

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
}

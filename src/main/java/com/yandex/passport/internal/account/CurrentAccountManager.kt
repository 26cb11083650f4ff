/*
 * Resolves the current account by matching the uid or login kept in CurrentAccountStorage against
 * a fresh snapshot from AccountsRetriever.
 */
package com.yandex.passport.internal.account

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever

open class CurrentAccountManager(private val accountsRetriever: AccountsRetriever, private val currentAccountStorage: CurrentAccountStorage) {

    /**
     * A new snapshot is retrieved on every read, so getCurrentUid and hasCurrentAccount each
     * repeat the retrieval and lookup.
     */
    open val currentAccount: ModernAccount? get() = findCurrentAccount(accountsRetriever.getAccountsSnapshot())

    // Looks up by the stored uid first and falls back to the stored login.
    open fun findCurrentAccount(accountsSnapshot: AccountsSnapshot): ModernAccount? {
        // If a uid is stored but missing from the snapshot, the stored login is still tried.
        return currentAccountStorage.currentUid?.let { accountsSnapshot.findByUid(it) }
            ?: currentAccountStorage.currentLogin?.let { accountsSnapshot.findByName(it) }
    }

    open fun getCurrentUid() = currentAccount?.uid

    open fun hasCurrentAccount() = currentAccount != null
}

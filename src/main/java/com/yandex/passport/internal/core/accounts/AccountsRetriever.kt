package com.yandex.passport.internal.core.accounts

import com.yandex.passport.internal.AccountsSnapshot
import com.yandex.passport.internal.helper.BootstrapHelper

/**
 * The accounts as [ImmediateAccountsRetriever] reads them, after the one bootstrap the process
 * runs before its first read.
 */
class AccountsRetriever internal constructor(
    private val immediateAccountsRetriever: ImmediateAccountsRetriever,
    private val bootstrapHelper: BootstrapHelper,
) {

    @Volatile
    private var bootstrapped = false

    fun retrieve(): AccountsSnapshot {
        bootstrap()
        return immediateAccountsRetriever.retrieve()
    }

    fun getAccountsSnapshot(): AccountsSnapshot = retrieve()

    fun retrieveAccounts(): AccountsSnapshot = retrieve()

    fun retrieveAccountsSnapshot(): AccountsSnapshot = retrieve()

    /**
     * The accounts read with no bootstrap first, for when the bootstrap itself failed.
     */
    fun retrieveFallback(): AccountsSnapshot = immediateAccountsRetriever.retrieve()

    private fun bootstrap() {
        if (bootstrapped) return
        synchronized(this) {
            if (!bootstrapped) {
                bootstrapHelper.migrate()
                bootstrapped = true
            }
        }
    }
}

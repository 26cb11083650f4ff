package com.yandex.passport.internal.core.accounts

import android.accounts.Account
import com.yandex.passport.internal.network.client.ClientChooser

/**
 * Brings an account the device keeps up to date with the backend: its user info is fetched anew
 * with its master token and stored in place of the old one.
 */
internal class AccountSynchronizer(
    private val accountsRetriever: AccountsRetriever,
    private val clientChooser: ClientChooser,
    private val accountsUpdater: AccountsUpdater,
) {

    /**
     * False when [account] is none of the SDK's signed-in accounts or its info has not changed.
     * A forced sync sends no ETag, so the backend gives the whole info even when it is the same.
     */
    fun synchronizeAccount(account: Account, force: Boolean): Boolean {
        val modernAccount = accountsRetriever.retrieve().findByName(account.name)
            ?.takeIf { it.isAuthorized }
            ?: return false
        val eTag = if (force) null else modernAccount.userInfo.eTag
        val userInfo = clientChooser.getBackendClient(modernAccount.uid.environment)
            .getUserInfo(modernAccount.masterToken, eTag)
            ?: return false
        accountsUpdater.updateUserInfo(modernAccount.copy(userInfo = userInfo))
        return true
    }
}

package com.yandex.passport.internal.core.accounts

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer

/**
 * Puts a signed-in account into the system account manager, adding it or updating the one of the
 * same name, and tells the applications of the SSO group that the accounts changed.
 */
class AccountsSaver internal constructor(
    private val androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val ssoAnnouncer: SsoAnnouncer,
) {

    fun save(masterAccount: ModernAccount, isNewAccount: Boolean): ModernAccount {
        val row = masterAccount.toAccountRow()
        // A new sign-in brings an empty stash; the stash the device kept for the account stays.
        val stored = androidAccountManagerHelper.getSystemAccounts()
            .firstOrNull { it.name == row.name }
            ?.let { androidAccountManagerHelper.getAccountRow(it) }
        val saved = if (row.stashBody == null && stored?.stashBody != null) row.copy(stashBody = stored.stashBody) else row
        androidAccountManagerHelper.saveAccountRow(saved)
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Saved account ${masterAccount.uid}, new account $isNewAccount, existed ${stored != null}")
        }
        ssoAnnouncer.announce(SsoAnnouncer.Source.ACCOUNTS_CHANGED)
        return masterAccount
    }
}

/*
 * Records an account's upgrade decision in its stash through AccountsUpdater. The
 * PassportAccountUpgradeStatus is stored as its ordinal in decimal text, so stored values depend
 * on the enum's declaration order.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.PassportAccountUpgradeStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashCell

internal class UpgradeStatusStashUpdater(
    private val accountsUpdater: AccountsUpdater,
    private val clock: Clock,
) {
    /**
     * Writes the postponement time from the injected clock and the SKIPPED status in a single
     * updateStash call.
     */
    fun skipUpgrade(account: ModernAccount) {
        accountsUpdater.updateStash(
            account,
            StashCell.UPGRADE_POSTPONED_AT to clock.currentTimeMillis().toString(),
            StashCell.UPGRADE_STATUS to PassportAccountUpgradeStatus.SKIPPED.ordinal.toString(),
        )
    }

    fun setUpgradeStatus(
        account: ModernAccount,
        status: PassportAccountUpgradeStatus,
    ) {
        accountsUpdater.updateStash(
            account,
            StashCell.UPGRADE_STATUS to status.ordinal.toString(),
        )
    }
}

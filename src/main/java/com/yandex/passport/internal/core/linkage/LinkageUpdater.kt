/*
 * Saves an account's linkage by serializing it and writing the result into the PASSPORT_LINKAGE
 * stash cell through AccountsUpdater. Debug logs record the linkage, its serialized form and
 * completion of the write.
 */
package com.yandex.passport.internal.core.linkage

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashCell

@StabilityInferred(parameters = 0)
class LinkageUpdater(private val accountsUpdater: AccountsUpdater) {
    fun updateLinkage(modernAccount: ModernAccount, linkage: Linkage) {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "updateLinkage: linkage=$linkage modernAccount=$modernAccount")
        }
        val serializedLinkage = linkage.serialize()
        if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "updateLinkage: serializedLinkage=$serializedLinkage")
        // Only the linkage cell is passed, as a single key-value pair, for this account.
        accountsUpdater.updateAccount(
            modernAccount,
            StashCell.PASSPORT_LINKAGE to serializedLinkage
        )
        if (KLog.isEnabled()) KLog.log(LogLevel.DEBUG, null, "updateLinkage: refreshed")
    }
}

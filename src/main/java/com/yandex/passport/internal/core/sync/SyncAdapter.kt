package com.yandex.passport.internal.core.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.core.accounts.AccountSynchronizer

/**
 * Runs the syncs [SyncHelper] lets the system make for an account: the account's info is brought
 * up to date with the backend. A sync the user asked for is forced past the stored ETag.
 */
internal class SyncAdapter(
    context: Context,
    private val accountSynchronizer: AccountSynchronizer,
) : AbstractThreadedSyncAdapter(context, true) {

    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult,
    ) {
        val force = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL)
        try {
            accountSynchronizer.synchronizeAccount(account, force)
        } catch (e: Exception) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "onPerformSync: $account failed: $e")
            }
            syncResult.stats.numIoExceptions++
        }
    }
}

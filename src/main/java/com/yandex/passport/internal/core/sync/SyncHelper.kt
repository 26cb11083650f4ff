package com.yandex.passport.internal.core.sync

import android.accounts.Account
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.yandex.passport.common.Clock
import com.yandex.passport.common.time.CommonTime

/**
 * Lets the system sync an account's data through the SDK's legacy accounts authority, at most once
 * an update throttle.
 */
internal class SyncHelper(
    private val context: Context,
    private val legacyAccountsContentProviderAuthority: String,
    private val updateThrottle: CommonTime,
    private val clock: Clock,
) {

    fun enableSync(account: Account) {
        ContentResolver.setIsSyncable(account, legacyAccountsContentProviderAuthority, 1)
        ContentResolver.setSyncAutomatically(account, legacyAccountsContentProviderAuthority, true)
        ContentResolver.addPeriodicSync(account, legacyAccountsContentProviderAuthority, Bundle.EMPTY, updateThrottle.toSeconds())
    }
}

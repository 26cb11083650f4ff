package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher
import com.yandex.passport.internal.methods.Method

/**
 * Brings the account's info up to date with the backend at once, however fresh the stored one is.
 * An account missing from the device fails with [PassportAccountNotFoundException].
 */
internal class PerformSyncPerformer(
    private val accountsRetriever: AccountsRetriever,
    private val modernAccountRefresher: ModernAccountRefresher,
) : MethodPerformer<Unit, Method.PerformSync> {

    override fun perform(method: Method.PerformSync): Result<Unit> = runCatching {
        val uid = method.uid.passportUidToUid()
        val account = accountsRetriever.retrieve().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        modernAccountRefresher.refreshIfNecessaryAsync(account, true, AnalyticsTrackerEvent.Core.userId)
        Unit
    }
}

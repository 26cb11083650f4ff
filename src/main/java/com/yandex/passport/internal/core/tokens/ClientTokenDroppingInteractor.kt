/*
 * Removes a client token from the database and then clears the push state tied to its account.
 * Both public methods delete first, then unsubscribe and invalidate the push subscription through
 * dropPushSubscription when a uid is known, and report the drop last.
 */
package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.push.PushSubscriber
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class ClientTokenDroppingInteractor(
    private val databaseHelper: DatabaseHelper,
    private val eventReporter: EventReporter,
    private val pushSubscriber: PushSubscriber,
    private val pushSubscriptionScheduler: PushSubscriptionScheduler
) {
    fun dropAccount(account: ModernAccount) {
        val uid = account.uid
        databaseHelper.deleteClientTokenByUid(uid)
        dropPushSubscription(uid)
        eventReporter.reportClientTokenDropped(uid)
    }

    fun dropClientToken(clientTokenValue: String, account: ModernAccount?) {
        databaseHelper.deleteClientTokenByValue(clientTokenValue)
        val uid = account?.uid
        if (uid != null) {
            dropPushSubscription(uid)
        }

        // Runs even when account is null, so the drop is reported with a null uid.
        eventReporter.reportClientTokenDropped(uid)
    }

    private fun dropPushSubscription(uid: Uid) {
        pushSubscriber.unsubscribe(uid, reportFailure = false)
        pushSubscriptionScheduler.invalidateSubscription(uid)
    }
}

/*
 * Implements PushSubscriptionManager by passing token updates and subscription refreshes to
 * GcmTokenUpdater and unsubscribing to GcmSubscriber.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.internal.account.MasterAccount

internal class LegacyPushSubscriptionManager(
    private val tokenUpdater: GcmTokenUpdater,
    private val gcmSubscriber: GcmSubscriber
) : PushSubscriptionManager {

    override suspend fun updateToken() = tokenUpdater.updateToken()

    /**
     * Calls the worker-thread unsubscribe directly in the calling coroutine, with no dispatcher
     * switch.
     */
    override suspend fun unsubscribe(account: MasterAccount) = gcmSubscriber.unsubscribe(account)

    override suspend fun refreshSubscriptions() = tokenUpdater.refreshSubscriptions()
}

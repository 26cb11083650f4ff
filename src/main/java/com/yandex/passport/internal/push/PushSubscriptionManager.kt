/*
 * Suspending contract for refreshing subscriptions (optionally forced for one Uid), replacing a
 * platform's push token (which may be null) and removing one Uid's subscription.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid

interface PushSubscriptionManager {
    suspend fun refreshSubscription(forceUpdateUid: Uid?)

    suspend fun updateToken(pushPlatform: PushPlatform, newToken: String?)

    suspend fun removeSubscription(uid: Uid)
}

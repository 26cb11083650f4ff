// Stand-in for the SDK's push subscription manager, which can't be had here (only its interface is
// in the tree): it keeps the push tokens and the subscribed accounts on the device, no backend.
package com.yandex.passport.internal.push

import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid

internal class PushSubscriptionManagerStandIn(private val pushSubscriber: PushSubscriber) : PushSubscriptionManager {

    val tokens: MutableMap<PushPlatform, String?> = java.util.concurrent.ConcurrentHashMap()

    override suspend fun refreshSubscription(forceUpdateUid: Uid?) {
        forceUpdateUid?.let { pushSubscriber.setSubscribed(it, true) }
    }

    override suspend fun updateToken(pushPlatform: PushPlatform, newToken: String?) {
        if (newToken == null) tokens.remove(pushPlatform) else tokens[pushPlatform] = newToken
    }

    override suspend fun removeSubscription(uid: Uid) {
        pushSubscriber.unsubscribe(uid, reportFailure = false)
    }
}

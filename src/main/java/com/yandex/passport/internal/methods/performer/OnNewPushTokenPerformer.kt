package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method
import com.yandex.passport.internal.push.PushSubscriptionScheduler

internal class OnNewPushTokenPerformer(
    private val pushSubscriptionScheduler: PushSubscriptionScheduler,
) : MethodPerformer<Unit, Method.OnNewPushToken> {

    /**
     * The host got a new push token: the accounts' push subscriptions are moved to it.
     */
    override fun perform(method: Method.OnNewPushToken): Result<Unit> = runCatching {
        pushSubscriptionScheduler.updateTokenSubscription(method.pushPlatform, method.token)
        Unit
    }
}

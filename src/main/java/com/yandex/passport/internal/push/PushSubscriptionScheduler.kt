/*
 * Turns subscription requests into enqueued background work. Each method wraps its arguments and
 * the context into a SubscriptionEnqueueData variant. It hands that variant to the performer with
 * an EnqueueType chosen from flags and permissions. The token-update and invalidation methods
 * return the scheduler itself for chaining.
 */
package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.properties.Properties

internal class PushSubscriptionScheduler(
    private val context: Context,
    private val properties: Properties,
    private val permissionManager: PermissionManager,
    private val flagRepository: FlagRepository,
    private val subscriptionEnqueuePerformer: SubscriptionEnqueuePerformer,
) {
    /**
     * Chosen anew on every enqueue, so flag or permission changes apply to the next request.
     */
    private fun resolveEnqueueType(): EnqueueType =
        EnqueueType.selectType(flagRepository, permissionManager)

    fun updateTokenSubscription(pushPlatform: PushPlatform, newToken: String?): PushSubscriptionScheduler = apply {
        if (properties.isPushSubscriptionEnabled()) {
            subscriptionEnqueuePerformer.enqueue(
                type = resolveEnqueueType(),
                data = SubscriptionEnqueueData.UpdateTokenSubscription(
                    context = context,
                    pushPlatform = pushPlatform,
                    newToken = newToken,
                )
            )
        }
    }

    /**
     * This method does not check isPushSubscriptionEnabled, so removals are enqueued even when
     * subscription is disabled. It returns Unit rather than the scheduler.
     */
    fun removeSubscription(uid: Uid) {
        subscriptionEnqueuePerformer.enqueue(
            type = resolveEnqueueType(),
            data = SubscriptionEnqueueData.RemoveSubscription(
                context = context,
                uid = uid,
            )
        )
    }

    /**
     * A null forcedUpdateUid, which is the default, passes no forced account to the invalidation
     * request.
     */
    fun invalidateSubscription(forcedUpdateUid: Uid? = null): PushSubscriptionScheduler = apply {
        if (properties.isPushSubscriptionEnabled()) {
            subscriptionEnqueuePerformer.enqueue(
                type = resolveEnqueueType(),
                data = SubscriptionEnqueueData.InvalidateSubscription(
                    context = context,
                    forcedUpdateUid = forcedUpdateUid,
                ),
            )
        }
    }
}

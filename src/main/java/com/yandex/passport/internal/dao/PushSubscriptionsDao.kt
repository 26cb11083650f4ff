/*
 * Declares storage for push subscriptions keyed by account uid, covering reads, removal by uid and
 * writes, one write returning a Boolean.
 */
package com.yandex.passport.internal.dao

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.push.PushSubscription

interface PushSubscriptionsDao {

    fun getSubscription(uid: Uid): PushSubscription?

    fun getSubscriptions(): List<PushSubscription>

    fun deleteByUid(uid: Uid)

    fun saveSubscription(subscription: PushSubscription)

    fun addSubscription(subscription: PushSubscription): Boolean

}

package com.yandex.passport.internal.push

import android.content.Context
import com.yandex.passport.common.core.Uid

/**
 * Remembers which accounts are subscribed to the SDK's pushes: an account is subscribed when it
 * gets its first client token and unsubscribed when its tokens are dropped.
 */
internal class PushSubscriber(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isSubscribed(uid: Uid): Boolean = subscribedUids().contains(uid.serialize())

    fun setSubscribed(uid: Uid, subscribed: Boolean) {
        val uids = subscribedUids().toMutableSet()
        if (subscribed) uids.add(uid.serialize()) else uids.remove(uid.serialize())
        preferences.edit().putStringSet(KEY_SUBSCRIBED_UIDS, uids).apply()
    }

    /**
     * Marks the account unsubscribed; [reportFailure] is kept for the callers that want a failure
     * to be reported, nothing here can fail.
     */
    @Suppress("UNUSED_PARAMETER")
    fun unsubscribe(uid: Uid, reportFailure: Boolean = true) {
        setSubscribed(uid, false)
    }

    private fun subscribedUids(): Set<String> = preferences.getStringSet(KEY_SUBSCRIBED_UIDS, null).orEmpty()

    private companion object {
        const val PREFERENCES_NAME = "passport_push_subscriptions"
        const val KEY_SUBSCRIBED_UIDS = "subscribed_uids"
    }
}

package com.yandex.passport.internal.push

import android.os.Parcelable

/**
 * What a push from the backend carries for the account with [uid]: the notification's texts and
 * when it was sent.
 */
abstract class PushPayload : Parcelable {
    abstract val timestamp: Long
    abstract val uid: Long
    abstract val pushId: String?
    abstract val title: String?
    abstract val body: String?
    abstract val subtitle: String?
}

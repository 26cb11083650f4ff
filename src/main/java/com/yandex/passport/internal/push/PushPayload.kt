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

    /**
     * The sign-in track whose one-time code the push brings; null for a push that names none.
     */
    open val trackId: String?
        get() = null
}

/**
 * A kept push is worth handing back only while it names a track whose code can still be asked.
 */
internal fun PushPayload.isValid(): Boolean = trackId != null

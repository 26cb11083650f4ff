/*
 * Converts an incoming Message into a typed value, or null when it can't.
 */
package com.yandex.passport.internal.provider.communication

import android.os.Message

internal interface MessageMapper<out T: Any> {
    fun map(message: Message): T?
}

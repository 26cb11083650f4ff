/*
 * Contract for reading and writing one typed value under key.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

internal interface ArgumentHandler<T> {
    val key: String
    fun read(bundle: Bundle): T
    fun write(bundle: Bundle, value: T)
}

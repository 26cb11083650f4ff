/*
 * Stores an enum in a Bundle as its ordinal and reads it back by matching ordinals.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import kotlin.reflect.KClass

internal abstract class EnumHandler<T : Enum<T>>(override val key: String, private val klass: KClass<T>) : ArgumentHandler<T> {

    override fun read(bundle: Bundle): T {
        // A missing key reads as 0, giving the first constant.
        val ordinal = bundle.getInt(key)
        var result: T? = null
        klass.java.enumConstants?.forEach {
            if (it.ordinal == ordinal) {
                result = it
            }
        }
        // An ordinal with no matching constant throws IllegalStateException.
        return checkNotNull(result) { "can't get required enum $key" }
    }

    override fun write(bundle: Bundle, value: T) {
        bundle.putInt(key, value.ordinal)
    }
}

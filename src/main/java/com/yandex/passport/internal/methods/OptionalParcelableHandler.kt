package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable

/**
 * A missing entry reads as null, and writing null leaves a null entry under the key.
 */
internal open class OptionalParcelableHandler<T : Parcelable>(override val key: String) : ArgumentHandler<T?> {

    override fun write(bundle: Bundle, value: T?) {
        bundle.putParcelable(key, value)
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun read(bundle: Bundle): T? {
        bundle.classLoader = OptionalParcelableHandler::class.java.classLoader
        return bundle.getParcelable<Parcelable>(key) as T?
    }
}

package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcelable

/**
 * The values travel as one parcelable list under the key; a missing list is an error.
 */
internal open class ParcelableArrayListHandler<T : Parcelable>(override val key: String) : ArgumentHandler<List<T>> {

    override fun write(bundle: Bundle, value: List<T>) {
        bundle.putParcelableArrayList(key, ArrayList<Parcelable>(value))
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun read(bundle: Bundle): List<T> {
        bundle.classLoader = ParcelableArrayListHandler::class.java.classLoader
        return checkNotNull(bundle.getParcelableArrayList<Parcelable>(key) as List<T>?) { "can't get required list $key" }
    }
}

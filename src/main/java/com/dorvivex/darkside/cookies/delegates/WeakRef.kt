/*
 * Keeps the delegated value in a WeakReference, so reads return null after it is collected or set
 * to null.
 */
package com.dorvivex.darkside.cookies.delegates

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WeakRef<T>(obj: Any?) : ReadWriteProperty<Any?, T?> {

    @Suppress("UNCHECKED_CAST")
    private var reference: WeakReference<T>? = obj?.let { WeakReference(obj as T) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let { WeakReference<T>(value) }
    }
}

/*
 * Property delegate that holds its value only weakly, so reads give null after garbage collection
 * or after null is stored.
 */
package com.yandex.alicekit.core.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WeakRef<T : Any?>(obj: T?) : ReadWriteProperty<Any?, T?> {

    private var reference: WeakReference<T>? = obj?.let { value -> WeakReference(value) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Each write wraps a fresh reference, and null clears it.
        reference = value?.let { obj -> WeakReference(obj) }
    }
}

/*
 * Property delegate that keeps its value behind a WeakReference, so a read returns null once the
 * referent has been collected.
 */
package com.evraro.cookies.delegates

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WeakRef<T> internal constructor(obj: Any?) : ReadWriteProperty<Any?, T?> {
    /**
     * A null obj leaves reference null instead of wrapping null.
     */
    private var reference: WeakReference<T>? = obj ?.let { WeakReference(obj as T?) }

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference ?.get()
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value ?.let { WeakReference(it) }
    }
}

package com.yandex.passport.internal.util.storage

import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A map that lives as long as the object holding it; every read of the property returns the
 * same map, safe to use from several threads.
 */
fun <K : Any, V : Any> persistableMap(): ReadOnlyProperty<Any?, MutableMap<K, V>> = PersistableMap()

private class PersistableMap<K : Any, V : Any> : ReadOnlyProperty<Any?, MutableMap<K, V>> {
    private val map = ConcurrentHashMap<K, V>()

    override fun getValue(thisRef: Any?, property: KProperty<*>): MutableMap<K, V> = map
}

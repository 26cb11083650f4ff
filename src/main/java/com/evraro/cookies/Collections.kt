@file:JvmName("CollectionsKt")

package com.evraro.cookies

/**
 * The entries whose value is not null, in their order.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

/*
 * Converts a map keyed by Java classes into one keyed by the matching Kotlin KClass, keeping every
 * value unchanged.
 */
package com.yandex.fintechsdk.core.di.impl.api.utils

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal fun Map<Class<*>, Any>.toKClassMap(): Map<KClass<*>, Any> =
    mapKeys { (clazz, _) ->
        (clazz as Class<out Any>).kotlin
    }

/*
 * Public entry point to the internal weakly held property delegate, for use with by.
 */
@file:JvmName("WeakRefKt")

package com.yandex.alicekit.core.utils

import kotlin.properties.ReadWriteProperty

fun <T : Any?> weakRef(obj: T): ReadWriteProperty<Any?, T?> {
    return WeakRef(obj)
}

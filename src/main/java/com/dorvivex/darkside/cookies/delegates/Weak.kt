/*
 * Builds a delegate that holds its value only weakly.
 */
package com.dorvivex.darkside.cookies.delegates

import kotlin.properties.ReadWriteProperty

fun <T> weakReference(obj: Any?): ReadWriteProperty<Any?, T?> = WeakRef<T>(obj)

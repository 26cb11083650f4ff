/*
 * Factory that returns a delegate holding its value only weakly.
 */
package com.evraro.cookies.delegates

import kotlin.properties.ReadWriteProperty

fun <T> weak(obj: Any?): ReadWriteProperty<Any?, T?> = WeakRef(obj)

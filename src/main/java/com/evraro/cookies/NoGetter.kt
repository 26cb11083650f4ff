@file:JvmName("NoGetterKt")

package com.evraro.cookies

/**
 * The getter of a write-only property: reading it is a mistake.
 */
fun noGetter(): Nothing = throw UnsupportedOperationException("This property has no getter")

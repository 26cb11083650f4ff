package com.yandex.xplat.common

/**
 * Returns the receiver unless it is null; the result keeps the receiver's type.
 */
fun <T : Any> T?.orThrow(error: YSError): T = this ?: throw error

fun <T> nullthrows(value: T?): T = value ?: throw YSError("Got unexpected null")

fun <T> undefinedToNull(value: T?): T? = value

fun <T> nullIfAbsent(value: T?): T? = value

fun unboxOrNull(value: Any?): Any? = value

@file:JvmName("ResultsKt")

package com.evraro.cookies

fun <T> T.success(): Result<T> = Result.success(this)

fun <T> T.asSuccess(): Result<T> = Result.success(this)

fun <T> T.toResult(): Result<T> = Result.success(this)

fun <T> failure(exception: Throwable): Result<T> = Result.failure(exception)

fun <T> fail(exception: Throwable): Result<T> = Result.failure(exception)

/**
 * Throws an [IllegalStateException] with [message]; for `?:` on a value that must be there.
 */
fun fail(message: String): Nothing = throw IllegalStateException(message)

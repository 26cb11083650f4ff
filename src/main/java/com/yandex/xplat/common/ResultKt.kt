/*
 * Builds success and failure Results and converts them to XPromise; tryGetValue, getValueOrThrow
 * and unwrap all call getOrThrow, throwing the stored error.
 */
@file:JvmName("ResultKt")

package com.yandex.xplat.common

fun empty() {

}

fun <T> success(value: T): Result<T> {
    return Result(value, null)
}

fun <T> failure(error: YSError): Result<T> {
    return Result(null, error)
}

fun <T> Result<T>.toKromise(): XPromise<T> = toKromise(this)

fun <T> Result<T>.tryGetValue(): T = this.getOrThrow()

fun <T> Result<T>.getValueOrThrow(): T = this.getOrThrow()

fun <T> Result<T>.unwrap(): T = this.getOrThrow()

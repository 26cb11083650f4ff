@file:JvmName("ResultKt")

package com.yandex.xplat.common

fun empty() {

}

fun <T> success(value: T): Result<T> {
    // A null error makes this a success, even when the value is null.
    return Result(value, null)
}

fun <T> failure(error: YSError): Result<T> {
    return Result(null, error)
}

@file:JvmName("ResultKt")

package com.yandex.xplat.common

fun empty() {

}

fun success(value: Any?): Result<Any?> {
    // A null error makes this a success, even when the value is null.
    return Result(value, null)
}

fun failure(error: YSError): Result<Any?> {
    return Result(null, error)
}

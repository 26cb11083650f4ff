/*
 * Converts a Result into an already resolved or rejected XPromise.
 */
@file:JvmName("ResultUtilsKt")

package com.yandex.xplat.common

fun <T> toKromise(result: Result<T>): XPromise<T> {
    return if (result.isSuccess) {
        resolved(result.value)
    } else {
        rejected(result.error)
    }
}

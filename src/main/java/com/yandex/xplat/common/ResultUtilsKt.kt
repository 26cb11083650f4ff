@file:JvmName("ResultUtilsKt")

package com.yandex.xplat.common

internal fun toKromise(result: Result<*>): XPromise {
    // Success resolves with the value, even null; failure rejects with the same error.
    return if (result.isSuccess) {
        resolved(result.value)
    } else {
        rejected(result.error)
    }
}

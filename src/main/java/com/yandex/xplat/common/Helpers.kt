package com.yandex.xplat.common

/**
 * Returns the receiver unless it is null; the result is typed Any, so callers must cast it back.
 */
fun Any?.orThrow(error: YSError): Any = this ?: throw error

package com.yandex.xplat.common

/**
 * Returns the receiver unless it is null; the result keeps the receiver's type.
 */
fun <T : Any> T?.orThrow(error: YSError): T = this ?: throw error

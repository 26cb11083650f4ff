/*
 * Names four dispatchers that callers receive through this interface instead of using Dispatchers
 * themselves.
 */
package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {
    val main: CoroutineDispatcher
    val uiImmediate: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}

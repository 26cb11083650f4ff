/*
 * Maps each dispatcher of the interface onto the kotlinx.coroutines dispatcher of the same role.
 */
package com.yandex.passport.common.coroutine

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CoroutineDispatchersImpl @Inject constructor() : CoroutineDispatchers {
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main

    /**
     * Main.immediate runs a block at once when already on the main thread instead of posting it.
     */
    override val uiImmediate: CoroutineDispatcher
        get() = Dispatchers.Main.immediate

    override val io: CoroutineDispatcher
        get() = Dispatchers.IO

    override val default: CoroutineDispatcher
        get() = Dispatchers.Default
}

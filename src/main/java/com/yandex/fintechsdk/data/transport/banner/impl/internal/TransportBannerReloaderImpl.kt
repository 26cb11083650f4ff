/*
 * Broadcasts reload requests to collectors through a shared flow without replay, so only
 * collectors subscribed at emit time receive a request; reload never suspends and is callable from
 * non-coroutine code.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TransportBannerReloaderImpl : TransportBannerReloader {

    // Holds at most one pending reload request; older ones are dropped.
    private val reloadEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun reload() {
        // Return value ignored: with DROP_OLDEST, tryEmit does not fail, and with no collectors
        // the signal is simply lost.
        reloadEvents.tryEmit(Unit)
    }

    override fun observeReloads(): Flow<Unit> = reloadEvents.asSharedFlow()
}

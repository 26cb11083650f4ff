/*
 * Contract for requesting banner reloads and observing those requests as a stream of Unit signals.
 */
package com.yandex.fintechsdk.data.transport.banner.api

import kotlinx.coroutines.flow.Flow

interface TransportBannerReloader {
    fun reload()
    fun observeReloads(): Flow<Unit>
}

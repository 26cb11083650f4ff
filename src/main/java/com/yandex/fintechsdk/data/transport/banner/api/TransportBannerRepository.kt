/*
 * Contract combining reload signalling, storing a card id through clearCard, and suspending banner
 * loading that wraps its outcome in a Result.
 */
package com.yandex.fintechsdk.data.transport.banner.api

import kotlinx.coroutines.flow.Flow

interface TransportBannerRepository {
    fun reload()
    fun observeReloads(): Flow<Unit>
    fun clearCard(cardId: String)
    suspend fun loadBanner(bannerType: String): Result<TransportBannerDataResult>
}

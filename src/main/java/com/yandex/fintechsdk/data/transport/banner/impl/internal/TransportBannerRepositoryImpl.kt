/*
 * Delegates reload signalling to the injected reloader and loads banners from the network data
 * source, passing the card id held by the local data source. clearCard stores its argument as the
 * last-used card id, which loadBanner then reads, so each clearCard call changes the card id sent
 * by later loads.
 */
package com.yandex.fintechsdk.data.transport.banner.impl.internal

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerDataResult
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.local.TransportBannerLocalDataSource
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.TransportBannerNetworkDataSource
import kotlinx.coroutines.flow.Flow

internal class TransportBannerRepositoryImpl(
    private val localDataSource: TransportBannerLocalDataSource,
    private val networkDataSource: TransportBannerNetworkDataSource,
    private val reloader: TransportBannerReloader,
) : TransportBannerRepository {
    override fun reload() {
        reloader.reload()
    }

    override fun observeReloads(): Flow<Unit> = reloader.observeReloads()

    override fun clearCard(cardId: String) {
        localDataSource.setLastUsedCardId(cardId)
    }

    override suspend fun loadBanner(bannerType: String): Result<TransportBannerDataResult> {
        // Read on every load rather than cached here, so the latest stored id is sent.
        val cardId = localDataSource.getLastUsedCardId()
        // The network result is returned unchanged.
        return networkDataSource.loadBanner(bannerType, cardId)
    }
}

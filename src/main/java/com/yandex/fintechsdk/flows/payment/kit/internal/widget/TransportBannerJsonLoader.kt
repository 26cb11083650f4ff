/*
 * Supplies banner JSON to DivKit by asking the repository for the banner type set most recently.
 * setBannerType must be called before load, as TransportBannerController does.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget

import com.yandex.fintechsdk.adapters.divkit.sdk.api.loader.DivViewJsonLoader
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository

internal class TransportBannerJsonLoader(
    private val repository: TransportBannerRepository
) : DivViewJsonLoader {

    private var bannerType: String = ""

    override suspend fun load() = repository.loadBanner(bannerType)

    fun setBannerType(bannerType: String) {
        this.bannerType = bannerType
    }
}

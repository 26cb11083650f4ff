/*
 * Analytics event for a transport banner that loaded, keyed by banner type.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal class TransportBannerLoadingSuccess(bannerType: String) : Event(
    name = "transport_banner_loading_success",
    params = mapOf("banner_type" to bannerType),
)

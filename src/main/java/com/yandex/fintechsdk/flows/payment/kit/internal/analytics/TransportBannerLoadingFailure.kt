/*
 * Analytics event for a transport banner that failed to load, keyed by banner type.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.fintechsdk.core.analytics.api.event.Event

internal class TransportBannerLoadingFailure(bannerType: String) : Event(
    name = "transport_banner_loading_failure",
    params = mapOf("banner_type" to bannerType),
)

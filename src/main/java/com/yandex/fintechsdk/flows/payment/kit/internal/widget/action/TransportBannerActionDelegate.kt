/*
 * Receives deeplinks that the transport banner action handler accepted.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget.action

interface TransportBannerActionDelegate {
    fun openDeeplink(deeplink: String)
}

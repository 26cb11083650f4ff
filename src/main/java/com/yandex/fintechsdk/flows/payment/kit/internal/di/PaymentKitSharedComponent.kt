/*
 * Dagger-style component exposing a transport banner reloader and banner factory; its nested
 * Factory builds one without arguments.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerFactory

interface PaymentKitSharedComponent {

    fun getTransportBannerReloader(): TransportBannerReloader

    fun getTransportBannerFactory(): TransportBannerFactory

    interface Factory {

        fun create(): PaymentKitSharedComponent
    }
}

/*
 * Groups the payment environment, theme provider, network interceptor and extended event reporter
 * into one component with read-only properties.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.XThemeProvider

internal interface AdditionalComponent {

    val paymentEnvironment: PaymentEnvironment

    val themeProvider: XThemeProvider

    val networkInterceptor: NetworkInterceptor

    val eventReporter: ExtendedEventReporter
}

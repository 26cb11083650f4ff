/*
 * Read-only access to a payment-kit config that may be null.
 */
package com.yandex.fintechsdk.data.config.api

import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig

interface ConfigMemoryDataSource {

    val config: PaymentKitConfig?
}

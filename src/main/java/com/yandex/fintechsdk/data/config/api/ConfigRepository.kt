/*
 * Exposes the payment-kit config as a nullable flow and current value, plus a suspend fetch that
 * returns a Result.
 */
package com.yandex.fintechsdk.data.config.api

import com.yandex.fintechsdk.entities.config.payment.paymentkit.PaymentKitConfig
import kotlinx.coroutines.flow.Flow

interface ConfigRepository {
    val configFlow: Flow<PaymentKitConfig?>
    val config: PaymentKitConfig?

    suspend fun fetchConfig(isAnonymous: Boolean): Result<PaymentKitConfig>
}

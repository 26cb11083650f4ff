/*
 * A suspending top-up sync step that takes the payment settings.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentSettings

interface PlusCardTopUpSyncingUseCase {
    suspend fun start(paymentSettings: PaymentSettings)
}

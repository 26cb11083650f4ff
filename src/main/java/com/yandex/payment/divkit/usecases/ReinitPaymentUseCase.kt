package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.Result

internal interface ReinitPaymentUseCase {
    /**
     * The payer's methods as the backend lists them now, new card last.
     */
    suspend fun reloadMethods(): Result<List<PaymentMethod>>
}

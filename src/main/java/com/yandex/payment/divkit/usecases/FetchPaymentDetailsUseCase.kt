/*
 * Contract for a stream of payment results, each either a success or an error.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.Result
import kotlinx.coroutines.flow.Flow

internal interface FetchPaymentDetailsUseCase {

    fun fetch(): Flow<Result<PaymentApi.Payment>>

}

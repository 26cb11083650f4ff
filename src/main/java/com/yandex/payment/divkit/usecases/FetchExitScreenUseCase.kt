/*
 * Contract for building the exit screen DivData from a payment-context flag and a DivKit parsing
 * environment.
 */
package com.yandex.payment.divkit.usecases

import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div2.DivData

interface FetchExitScreenUseCase {
    suspend fun fetch(isPaymentContext: Boolean, divParsingEnvironment: DivParsingEnvironment): DivData
}

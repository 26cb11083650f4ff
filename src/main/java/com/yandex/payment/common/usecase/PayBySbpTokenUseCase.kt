/*
 * Contract for running an SBP token payment; execute returns Unit, so outcomes travel through the
 * params' callbacks.
 */
package com.yandex.payment.common.usecase

interface PayBySbpTokenUseCase {
    fun execute(params: PayBySbpTokenParams)
}

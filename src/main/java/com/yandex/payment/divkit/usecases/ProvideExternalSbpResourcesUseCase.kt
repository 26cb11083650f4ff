package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.select.DKPaymentMethods

interface ProvideExternalSbpResourcesUseCase {
    /**
     * Returns Unit, so nothing about the outcome is passed back.
     */
    suspend fun provideResources(methods: DKPaymentMethods)
}

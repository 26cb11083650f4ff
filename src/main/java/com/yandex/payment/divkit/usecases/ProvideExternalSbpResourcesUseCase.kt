package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.select.DKPaymentMethods

interface ProvideExternalSbpResourcesUseCase {
    /**
     * Returns the methods with the logos it found; without them when the lookup fails.
     */
    suspend fun provideResources(methods: DKPaymentMethods): DKPaymentMethods
}

package com.yandex.payment.divkit.usecases

import com.yandex.payment.divkit.StringMethod
import com.yandex.payment.divkit.select.DKPaymentMethods
import com.yandex.payment.divkit.select.ExternalSbpResourcesCallback
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.ui.asInternalPaymentApi
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the SBP bank list for the logos of the SBP tokens' banks only when the list holds a token.
 */
internal class ProvideExternalSbpResourcesUseCaseImpl(
    private val paymentApi: PaymentApi
) : ProvideExternalSbpResourcesUseCase {

    override suspend fun provideResources(methods: DKPaymentMethods): DKPaymentMethods {
        if (methods.items.none { it.type == StringMethod.SBP_TOKEN.value }) {
            return methods
        }
        return suspendCoroutine { continuation ->
            paymentApi.asInternalPaymentApi().getBankAppInfoList(ExternalSbpResourcesCallback(methods.items, continuation, methods))
        }
    }
}

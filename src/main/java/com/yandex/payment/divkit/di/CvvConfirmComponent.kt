/*
 * Defines how the CVV confirmation fragment gets its dependencies: a Factory builds the component
 * from the shared DivKitDeps, the card payment coordinator and a PaymentApi, with no theme or
 * context arguments.
 */
package com.yandex.payment.divkit.di

import com.yandex.payment.divkit.cvv_confirm.CvvConfirmFragment
import com.yandex.payment.sdk.core.PayByCardCoordinator
import com.yandex.payment.sdk.core.PaymentApi

internal interface CvvConfirmComponent {
    fun inject(cvvConfirmFragment: CvvConfirmFragment)

    interface Factory {
        fun create(
            divKitDeps: DivKitDeps,
            payByCardCoordinator: PayByCardCoordinator,
            paymentApi: PaymentApi
        ): CvvConfirmComponent
    }
}

/*
 * Dagger subcomponent for TransportCardsActivity, built from TransportCardModule with a builder
 * that takes no inputs.
 */
package com.yandex.payment.sdk.transportcards.di.components

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.di.ScopedBy
import com.yandex.payment.sdk.transportcards.di.modules.TransportCardModule
import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity
import dagger.Subcomponent

@Subcomponent(
    modules = [
        TransportCardModule::class
    ]
)
@ScopedBy(TransportCardsActivity::class)
@NonPublicPaymentSdkDsl
interface TransportCardComponent {

    /**
     * Assigns the activity's injected members from this graph; before this call they hold no
     * injected values.
     */
    fun inject(activity: TransportCardsActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): TransportCardComponent
    }
}

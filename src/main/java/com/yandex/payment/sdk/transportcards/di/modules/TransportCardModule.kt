/*
 * Provides a new NativeRoutesExecutor to the transport-card subcomponent, under the same ScopedBy
 * annotation as TransportCardComponent.
 */
package com.yandex.payment.sdk.transportcards.di.modules

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.di.ScopedBy
import com.yandex.payment.sdk.route.NativeRoutesExecutor
import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity
import dagger.Module
import dagger.Provides

@Module
class TransportCardModule {

    /**
     * The executor starts with no handlers; routes must be registered before execute returns true.
     */
    @ScopedBy(TransportCardsActivity::class)
    @Provides
    @NonPublicPaymentSdkDsl
    fun provideRoutesExecutor(): NativeRoutesExecutor =
        NativeRoutesExecutor()
}

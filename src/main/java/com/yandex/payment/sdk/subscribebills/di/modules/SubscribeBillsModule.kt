/*
 * Supplies a new NativeRoutesExecutor to the subscribe-bills subcomponent, under the same ScopedBy
 * annotation as SubscribeBillsComponent.
 */
package com.yandex.payment.sdk.subscribebills.di.modules

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.di.ScopedBy
import com.yandex.payment.sdk.route.NativeRoutesExecutor
import com.yandex.payment.sdk.subscribebills.ui.SubscribeBillsActivity
import dagger.Module
import dagger.Provides

@Module
class SubscribeBillsModule {

    /**
     * The executor starts with no handlers; routes must be registered before execute returns true.
     */
    @ScopedBy(SubscribeBillsActivity::class)
    @Provides
    @NonPublicPaymentSdkDsl
    fun provideRoutesExecutor(): NativeRoutesExecutor =
        NativeRoutesExecutor()
}

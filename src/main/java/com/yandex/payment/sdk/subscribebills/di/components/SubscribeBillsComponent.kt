/*
 * Dagger subcomponent that installs SubscribeBillsModule and carries the same ScopedBy annotation
 * as that module's executor provider.
 */
package com.yandex.payment.sdk.subscribebills.di.components

import com.yandex.payment.sdk.NonPublicPaymentSdkDsl
import com.yandex.payment.sdk.di.ScopedBy
import com.yandex.payment.sdk.subscribebills.di.modules.SubscribeBillsModule
import com.yandex.payment.sdk.subscribebills.ui.SubscribeBillsActivity
import dagger.Subcomponent

@ScopedBy(SubscribeBillsActivity::class)
@NonPublicPaymentSdkDsl
@Subcomponent(
    modules = [
        SubscribeBillsModule::class,
    ]
)
/**
 * The interface declares no provision or inject methods, so nothing from SubscribeBillsModule is
 * reachable through it.
 */
interface SubscribeBillsComponent {

    /**
     * The builder binds nothing; build() alone creates the subcomponent.
     */
    @Subcomponent.Builder
    interface Builder {
        fun build(): SubscribeBillsComponent
    }
}

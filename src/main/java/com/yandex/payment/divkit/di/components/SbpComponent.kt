/*
 * Declares a Dagger subcomponent, scoped with SbpFeatureScope, that builds the SBP screen's graph
 * from SbpModule and then injects a DKSbpFragment. Every argument of the factory's create becomes
 * a binding inside this graph. SbpModule's provider methods can therefore request the payment API,
 * coordinator, operation, theme wrapper and resource-id provider without any module constructing
 * them.
 */
package com.yandex.payment.divkit.di.components

import android.view.ContextThemeWrapper
import com.yandex.payment.common.resourses.ResIdProvider
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.divkit.di.DivKitDeps
import com.yandex.payment.divkit.di.SbpFeatureScope
import com.yandex.payment.divkit.di.modules.SbpModule
import com.yandex.payment.divkit.sbp.DKSbpFragment
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.SbpPayCoordinator
import dagger.BindsInstance
import dagger.Subcomponent

@SbpFeatureScope
@Subcomponent(
    modules = [
        SbpModule::class
    ]
)
internal interface SbpComponent {
    /**
     * Fills the fragment's injected members from this graph, so the fragment must call it before
     * it touches any of them.
     */
    fun inject(fragment: DKSbpFragment)

    @Subcomponent.Factory
    interface Factory {
        // Each scoped binding in this graph lives as long as the component that this call returns,
        // so a new component gives a fresh set.
        fun create(
            @BindsInstance divKitDeps: DivKitDeps,
            @BindsInstance sbpPayCoordinator: SbpPayCoordinator,
            @BindsInstance paymentApi: PaymentApi,
            @BindsInstance sbpOperation: SbpOperation,
            @BindsInstance orderId: String,
            @BindsInstance returnUrl: String,
            @BindsInstance contextThemeWrapper: ContextThemeWrapper,
            @BindsInstance resIdProvider: ResIdProvider,
        ): SbpComponent
    }
}

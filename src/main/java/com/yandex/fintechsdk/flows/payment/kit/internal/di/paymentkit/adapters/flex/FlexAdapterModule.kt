/*
 * Provides an optional FlexAdapter by asking AdapterFinder to build one from a factory class
 * looked up by its fully qualified name.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.flex

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitScope
import dagger.Module
import dagger.Provides

@Module
internal interface FlexAdapterModule {

    companion object {

        @PaymentKitScope
        @Provides
        fun provideFlexAdapter(adapterFinder: AdapterFinder): FlexAdapter? {
            val factoryClass = "com.yandex.fintechsdk.adapters.flex.sdk.impl.FlexAdapterFactory"
            return adapterFinder.createAdapter(
                FlexAdapter::class.java,
                factoryClass
            ) as FlexAdapter?
        }
    }
}

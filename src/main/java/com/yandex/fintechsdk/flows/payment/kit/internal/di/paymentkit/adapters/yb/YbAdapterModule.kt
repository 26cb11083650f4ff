package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.yb

import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitScope
import dagger.Module
import dagger.Provides

@Module
internal interface YbAdapterModule {

    companion object {

        @PaymentKitScope
        @Provides
        fun provideYbAdapter(adapterFinder: AdapterFinder): YbAdapter? {
            // Found by class name like the other adapters. The yb adapter is optional: when its
            // factory is not in the app the finder throws, and the binding is null.
            val factoryClass = "com.yandex.fintechsdk.adapters.yb.sdk.impl.YbAdapterFactory"
            return runCatching {
                adapterFinder.createAdapter(
                    YbAdapter::class.java,
                    factoryClass
                ) as YbAdapter?
            }.getOrNull()
        }
    }
}

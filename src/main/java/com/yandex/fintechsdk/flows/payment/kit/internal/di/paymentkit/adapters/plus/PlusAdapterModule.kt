package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.plus

import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitScope
import dagger.Module
import dagger.Provides

@Module
internal interface PlusAdapterModule {

    companion object {

        /**
         * The Plus adapter ships with no implementation in this SDK build, so the binding is
         * always absent and Plus actions are skipped.
         */
        @PaymentKitScope
        @Provides
        fun providePlusAdapter(analytics: Analytics): PlusAdapter? = null
    }
}

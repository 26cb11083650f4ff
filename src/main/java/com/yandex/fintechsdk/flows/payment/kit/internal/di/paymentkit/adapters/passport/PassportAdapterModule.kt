/*
 * Supplies passport integration pieces to the PaymentKit graph: an optional adapter located by its
 * factory class name, and client credentials picked by the bound DefaultEnvironment.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.PaymentKitScope
import dagger.Module
import dagger.Provides

/**
 * Provider of [PassportAdapter] and [PassportCredentials] instances.
 */
@Module
internal interface PassportAdapterModule {

    companion object {

        @PaymentKitScope
        @Provides
        fun providePassportAdapter(adapterFinder: AdapterFinder): PassportAdapter? {
            val factoryClass = "com.yandex.fintechsdk.adapters.passport.sdk.impl.PassportAdapterFactory"
            return adapterFinder.createAdapter(
                PassportAdapter::class.java,
                factoryClass
            ) as PassportAdapter?
        }

        /**
         * Unscoped, so each injection builds a new PassportCredentials; the when is the return
         * value, so it must cover every DefaultEnvironment value and a new environment needs its
         * own credentials here.
         */
        @Provides
        fun providePassportCredentials(environment: DefaultEnvironment): PassportCredentials {
            return when (environment) {
                DefaultEnvironment.TESTING -> PassportCredentials(
                    clientId = "3RG+HIeU586EDZPuhy2N/3TNfUTcqDmt8d9FnPsIUyEKAHqMWG3f6izV3+JaKz6r",
                    secretId = "iR7kYvnArPuKP3Oke82KoPArnwHJPltufL53C1He6KmHYO/KcANjyPUoLEteYDTh"
                )

                DefaultEnvironment.PRODUCTION -> PassportCredentials(
                    clientId = "3BvkGoLGv8jSC8bth3+JrSRloyBpQU17tp/+IZm5Fw4INwzn0cC5WS6i95aEhSha",
                    secretId = "2x3vBmyt2OeIQQN0iwdbu8IGj8kazinq9GBMlOQ2qOptv92+anq7kBVJwfdc/3nc"
                )
            }
        }
    }
}

/*
 * Provides Passport integration for the unbinding graph: an adapter obtained through AdapterFinder
 * and credentials chosen by environment. The module is an interface, so its provider functions
 * live in the companion object.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.adapters.passport

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder
import com.yandex.fintechsdk.entities.auth.PassportCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import dagger.Module
import dagger.Provides

@Module
internal interface PassportAdapterModule {

    companion object {

        @Provides
        fun providePassportAdapter(
            adapterFinder: AdapterFinder
        ): PassportAdapter {

            // The implementation factory is named only as a fully qualified class-name string, so
            // this string must change if that class is renamed or moved. The result is cast to
            // PassportAdapter.
            return adapterFinder.createAdapter(
                adapterClass = PassportAdapter::class.java,
                factoryClassName = "com.yandex.fintechsdk.adapters.passport.sdk.impl.PassportAdapterFactory"
            ) as PassportAdapter
        }

        @Provides
        fun providePassportCredentials(environment: DefaultEnvironment): PassportCredentials {
            // The when covers TESTING and PRODUCTION with no else branch, so a new environment
            // value fails to compile here until it gets its own credentials.
            return when (environment) {
                DefaultEnvironment.TESTING -> {
                    PassportCredentials(
                        clientId = "3RG+HIeU586EDZPuhy2N/3TNfUTcqDmt8d9FnPsIUyEKAHqMWG3f6izV3+JaKz6r",
                        secretId = "iR7kYvnArPuKP3Oke82KoPArnwHJPltufL53C1He6KmHYO/KcANjyPUoLEteYDTh",
                    )
                }

                DefaultEnvironment.PRODUCTION -> {
                    PassportCredentials(
                        clientId = "3BvkGoLGv8jSC8bth3+JrSRloyBpQU17tp/+IZm5Fw4INwzn0cC5WS6i95aEhSha",
                        secretId = "2x3vBmyt2OeIQQN0iwdbu8IGj8kazinq9GBMlOQ2qOptv92+anq7kBVJwfdc/3nc",
                    )
                }
            }
        }
    }
}

package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network

import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.environment.PayEnvironment
import com.yandex.fintechsdk.entities.environment.toPayEnvironment

/**
 * Network module.
 */
internal interface CoreNetworkModule {

    /**
     * Keeps map as a companion function, so it can be called without an implementation of this
     * interface.
     */
    companion object {

        /**
         * Map the default environment to the [PayEnvironment].
         *
         * @param environment default environment.
         *
         * @return [PayEnvironment] instance.
         */
        fun map(
            environment: DefaultEnvironment,
        ): PayEnvironment {
            return environment.toPayEnvironment()
        }
    }
}

package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.environment.PayEnvironment
import com.yandex.fintechsdk.entities.environment.toPayEnvironment
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiHostUrlProvider

/**
 * Network bindings of the payment kit flow.
 */
internal interface CoreNetworkModule {

    companion object {

        fun providePayEnvironment(environment: DefaultEnvironment): PayEnvironment = environment.toPayEnvironment()

        /**
         * BDUI documents come from the frontback host, read on every request.
         */
        fun provideBduiHostUrl(frontbackUrlProvider: FrontbackUrlProvider): BduiHostUrlProvider =
            BduiHostUrlProvider { frontbackUrlProvider.url }
    }
}

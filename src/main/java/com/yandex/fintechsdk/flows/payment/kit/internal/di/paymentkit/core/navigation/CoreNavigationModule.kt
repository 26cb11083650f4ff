package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.navigation

import com.yandex.fintechsdk.core.navigation.impl.api.router.RouterImpl

/**
 * Navigation bindings of the payment kit flow: one router per flow, which the activity attaches
 * to its navigation host and the features' navigators drive.
 */
internal interface CoreNavigationModule {

    companion object {

        fun provideRouterImpl(): RouterImpl = RouterImpl()
    }
}

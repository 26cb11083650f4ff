/*
 * Dagger module providing a nullable NetworkEventsListener that is always null, so every injection
 * point receives null.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance

import com.yandex.fintechsdk.core.bdui.api.performance.NetworkEventsListener
import dagger.Module
import dagger.Provides

@Module
internal interface PerformanceMetricsModule {

    companion object {

        @Provides
        fun provideNetworkEventsListener(): NetworkEventsListener? {
            return null
        }
    }
}

/*
 * Gives Dagger a debug logger, built anew by BaseDebugLogger.create() on each injection because
 * the provider is unscoped.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.data

import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger
import dagger.Provides

internal interface FlowDataModules {

    companion object {

        @Provides
        fun createLogger(): BaseDebugLogger = BaseDebugLogger.create()

    }
}

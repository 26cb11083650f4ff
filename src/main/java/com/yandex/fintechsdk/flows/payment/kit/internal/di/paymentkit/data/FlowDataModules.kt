/*
 * Provides the debug logger for the data layer by handing out BaseDebugLogger.instance instead of
 * building a new logger.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.data

import com.yandex.fintechsdk.core.utils.api.logging.BaseDebugLogger

public interface FlowDataModules {

    public companion object {

        public fun createDebugLogger(): BaseDebugLogger {
            return BaseDebugLogger.instance
        }
    }
}

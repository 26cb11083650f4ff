/*
 * Routes flag performance tracking into payment analytics by tracking each promise under the event
 * name with an xflags_ prefix, so "load" becomes "xflags_load".
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.xflags.FlagsPerfLogger

class PaymentFlagsPerfLogger: FlagsPerfLogger {
    override fun trackPerformance(eventName: String, promise: XPromise<Unit>): XPromise<Unit> {
        return PaymentAnalytics.createEvent("xflags_${eventName}").track(promise)
    }
}

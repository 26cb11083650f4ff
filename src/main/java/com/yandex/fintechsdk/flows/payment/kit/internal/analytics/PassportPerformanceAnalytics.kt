/*
 * Adapts an Analytics instance into a PassportPerformanceCallback whose two lambdas report each
 * measured Long through reportEvent. The first lambda wraps it as TokenDropPerformance and the
 * second as TokenRequestPerformance.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.analytics

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance.PassportPerformanceCallback
import com.yandex.fintechsdk.core.analytics.api.Analytics

internal fun Analytics.toPassportPerformanceCallback(): PassportPerformanceCallback {
    // The lambdas are passed by position, so their order decides which event each callback
    // reports. Inside them, this is the extension's Analytics receiver.
    return PassportPerformanceCallback(
        {
            logTokenDropPerformance(analytics = this, performance = it)
        },
        {
            logTokenRequestPerformance(analytics = this, performance = it)
        },
    )
}

private fun logTokenDropPerformance(analytics: Analytics, performance: Long) {
    analytics.reportEvent(TokenDropPerformance(performance))
}

private fun logTokenRequestPerformance(analytics: Analytics, performance: Long) {
    analytics.reportEvent(TokenRequestPerformance(performance))
}

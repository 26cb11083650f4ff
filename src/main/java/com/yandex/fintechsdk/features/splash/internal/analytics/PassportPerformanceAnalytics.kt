package com.yandex.fintechsdk.features.splash.internal.analytics

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.performance.PassportPerformanceCallback
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.features.splash.internal.analytics.product.PerformanceMetric

/**
 * Создает PassportPerformanceCallback, который будет отправлять
 * события PerformanceMetric в эту аналитику
 *
 * @return PassportPerformanceCallback, настроенный для отправки метрик
 */
internal fun Analytics.createPassportPerformanceCallback(): PassportPerformanceCallback {
    // Each callback receives a duration in milliseconds and turns it into its own metric event.
    // Drop and request timings go out as separate events.
    return object : PassportPerformanceCallback {
        override fun onTokenDropCompleted(durationMs: Long) {
            reportPassportTokenDrop(this@createPassportPerformanceCallback, durationMs)
        }

        override fun onTokenRequestCompleted(durationMs: Long) {
            reportPassportTokenRequest(this@createPassportPerformanceCallback, durationMs)
        }
    }
}

/**
 * Отправляет метрику времени дропа старого токена
 */
private fun reportPassportTokenDrop(analytics: Analytics, durationMs: Long) {
    // Example: 350 ms gives passport_token_drop_performance with duration_ms "350".
    analytics.reportEvent(PerformanceMetric.PassportTokenDrop(durationMs = durationMs))
}

/**
 * Отправляет метрику времени запроса нового токена
 */
private fun reportPassportTokenRequest(analytics: Analytics, durationMs: Long) {
    // Example: 900 ms gives passport_token_request_performance with duration_ms "900".
    analytics.reportEvent(PerformanceMetric.PassportTokenRequest(durationMs = durationMs))
}

package com.yandex.payment.sdk.core.data

/**
 * DO_NOT_INIT leaves AppMetrica to the host application, which activates it itself.
 */
enum class MetricaInitMode {
    DO_NOT_INIT
}

package com.yandex.payment.sdk.core

/**
 * Internal switch for evaluating metrica statistics
 * OFF disables all metrica logging
 * DEPENDENT activates the metrica reporter
 */
internal enum class MetricaSwitch {
    /**
     * MetricaLogger.getReporter must handle any added value, because its when is exhaustive.
     */
    OFF, DEPENDENT
}

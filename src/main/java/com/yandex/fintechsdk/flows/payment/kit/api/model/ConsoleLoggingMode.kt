package com.yandex.fintechsdk.flows.payment.kit.api.model

/**
 * AUTOMATIC logs to the console only in debuggable apps; the other two force it on or off.
 */
enum class ConsoleLoggingMode {
    AUTOMATIC,
    ENABLED,
    DISABLED,
}

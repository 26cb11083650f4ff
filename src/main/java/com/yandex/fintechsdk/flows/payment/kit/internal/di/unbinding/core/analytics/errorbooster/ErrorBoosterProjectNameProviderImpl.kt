/*
 * Reports "PaymentKit" as the ErrorBooster project name, the same constant on every call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.errorbooster

import com.yandex.fintechsdk.core.analytics.impl.api.errorbooster.ErrorBoosterProjectNameProvider

internal class ErrorBoosterProjectNameProviderImpl : ErrorBoosterProjectNameProvider {

    override fun get(): String {
        return "PaymentKit"
    }
}

/*
 * Maps the public PaymentKitEnvironment one-to-one onto the internal DefaultEnvironment.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.utils

import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitEnvironment

/**
 * The when has no else branch, so adding a PaymentKitEnvironment value breaks compilation until it
 * is mapped.
 */
internal fun PaymentKitEnvironment.toDefaultEnvironment(): DefaultEnvironment = when (this) {
    PaymentKitEnvironment.PRODUCTION -> DefaultEnvironment.PRODUCTION
    PaymentKitEnvironment.TESTING -> DefaultEnvironment.TESTING
}

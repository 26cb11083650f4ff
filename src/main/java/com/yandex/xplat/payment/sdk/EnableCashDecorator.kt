/*
 * Sets cash availability on any method list to the constructor flag and resolves at once, changing
 * nothing else.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolvedPromise

class EnableCashDecorator(private val enableCashPayments: Boolean) : PaymentMethodsDecorator {
    override fun decorate(methods: AvailableMethods): XPromise<AvailableMethods> {
        return resolvedPromise(methods.toBuilder().setCashAvailable(enableCashPayments).build())
    }
}

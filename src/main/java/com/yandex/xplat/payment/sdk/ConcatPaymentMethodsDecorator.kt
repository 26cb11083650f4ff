/*
 * Appends a fixed list of payment methods after the incoming ones, keeping both orders. It returns
 * an already resolved promise holding methods rebuilt with the new list.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.plus
import com.yandex.xplat.common.resolve

internal class ConcatPaymentMethodsDecorator(
    private val methodsToAdd: List<PaymentMethod>
) : PaymentMethodsDecorator {
    override fun decorate(methods: AvailableMethods): XPromise<AvailableMethods> {
        val newListOfMethods = mutableListOf<PaymentMethod>()
            .plus(methods.paymentMethods)
            .plus(methodsToAdd)
        return resolve(
            methods.toBuilder()
                .setPaymentMethods(newListOfMethods)
                .build()
        )
    }
}

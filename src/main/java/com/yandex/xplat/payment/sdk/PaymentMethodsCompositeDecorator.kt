package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.slice

/** A decorator that is itself a composite of other decorators.
 * It applies its sub-decorators so that the next sub-decorator in the list
 * will work with the result of the previous one. */
class PaymentMethodsCompositeDecorator: PaymentMethodsDecorator {
    private val decorators = mutableListOf<PaymentMethodsDecorator>()

    /**
     * Each decorator receives the previous decorator's output. With an empty list, the input
     * resolves unchanged.
     */
    private fun decorateFrom(
        decorators: List<PaymentMethodsDecorator>,
        methods: AvailableMethods
    ): XPromise<AvailableMethods> {
        if (decorators.size == 0) {
            return resolve(methods)
        }
        return decorators[0].decorate(methods).mapResult { methodsAfterDecoration: AvailableMethods ->
            decorateFrom(decorators.slice(1, decorators.size), methodsAfterDecoration)
        }
    }

    override fun decorate(methods: AvailableMethods): XPromise<AvailableMethods> = decorateFrom(decorators, methods)

    /**
     * Decorators apply in insertion order. Returns this so calls can be chained.
     */
    fun addDecorator(decorator: PaymentMethodsDecorator): PaymentMethodsCompositeDecorator {
        decorators.add(decorator)
        return this
    }
}

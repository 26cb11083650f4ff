package com.yandex.payment.divkit.select

import com.yandex.payment.sdk.core.data.PaymentMethod

/**
 * Function reference implementation for (List<PaymentMethod>) -> Unit pointing to
 * DKSelectViewModelRefactor.setMethods(methods).
 */
internal class SetMethodsReference(
    private val receiver: DKSelectViewModelRefactor
) : (List<PaymentMethod>) -> Unit {
    override fun invoke(methods: List<PaymentMethod>) {
        // The list is forwarded unchanged, and the receiver is held by a strong reference.
        receiver.setMethods(methods)
    }
}

package com.yandex.payment.divkit.select

/**
 * Function reference implementation for (Int) -> Unit pointing to
 * DKSelectViewModelRefactor.selectPaymentMethod(int).
 */
internal class SelectPaymentMethodReference(
    private val receiver: DKSelectViewModelRefactor
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is forwarded without any range check here.
        receiver.selectPaymentMethod(index)
    }
}

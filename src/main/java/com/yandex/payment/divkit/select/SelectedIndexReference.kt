package com.yandex.payment.divkit.select

/**
 * Function reference implementation for () -> Int? pointing to
 * DKSelectViewModelRefactor.getSelectedIndex.
 */
internal class SelectedIndexReference(
    private val receiver: DKSelectViewModelRefactor
) : () -> Int? {
    /**
     * This reads the current value on each call, and a null index passes through.
     */
    override fun invoke(): Int? = receiver.selectedIndex
}

package com.yandex.payment.sdk.flex.model

/**
 * The ScreenController of the graph: forwards to the screen shown now, which sets itself as the
 * delegate; a close asked for while no screen is set is kept for the next one.
 */
internal class ScreenControllerDelegate : ScreenController {

    private var delegate: ScreenController? = null
    private var closePending = false

    fun setDelegate(delegate: ScreenController?) {
        this.delegate = delegate
        if (delegate != null && closePending) {
            closePending = false
            delegate.closeScreen()
        }
    }

    override fun closeScreen() {
        val current = delegate
        if (current != null) {
            current.closeScreen()
        } else {
            closePending = true
        }
    }
}

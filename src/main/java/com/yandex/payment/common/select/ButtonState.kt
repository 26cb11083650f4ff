package com.yandex.payment.common.select

import androidx.annotation.StringRes

/**
 * Pay payment method button state.
 */
internal sealed class ButtonState {

    /**
     * Completely hide button.
     */
    object Gone : ButtonState()

    /**
     * Show enabled button.
     *
     * @param isSbp whether the button is for SBP.
     */
    class Enabled(val isSbp: Boolean = false) : ButtonState()

    /**
     * Show disabled button.
     *
     * @param reasonStringRes for button text.
     * @param isByCvv whether the button is disabled because of CVV.
     */
    class Disabled(@StringRes val reasonStringRes: Int?, val isByCvv: Boolean = false) : ButtonState()
}

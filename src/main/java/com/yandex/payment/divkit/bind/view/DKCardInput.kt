/*
 * Extends CardInput with a nullable newCard and with setters for error, state-change and help
 * callbacks, each of which accepts null.
 */
package com.yandex.payment.divkit.bind.view

import com.yandex.payment.sdk.ui.CardInput
import com.yandex.xplat.payment.sdk.NewCard

internal interface DKCardInput : CardInput {

    val newCard: NewCard?

    fun setInputErrorListener(listener: ((isError: Boolean) -> Unit)?)

    fun setFragmentOnStateChangeListener(listener: ((state: Int) -> Unit)?)

    fun setHelpCallback(helpCallback: ((String) -> Unit)?)
}

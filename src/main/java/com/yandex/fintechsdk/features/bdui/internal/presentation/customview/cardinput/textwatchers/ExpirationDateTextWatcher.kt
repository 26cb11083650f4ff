/*
 * Lets an ExpirationDateFormatter reshape the date field after each change and then reports the
 * result. It also tells the formatter whether the edit added characters.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.textwatchers

import android.text.Editable
import android.text.TextWatcher

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters.ExpirationDateFormatter
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.interfaces.ExpirationDateChangedListener

/**
 * Text listener for input/change forcing formatting expiration date.
 */
internal class ExpirationDateTextWatcher(
    private val listener: ExpirationDateChangedListener,
    private val expirationDateFormatter: ExpirationDateFormatter = ExpirationDateFormatter()
) : TextWatcher {
    private var isAddingText: Boolean = false

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Typing "1" into an empty field gives before 0 and count 1, so this is true. A backspace
        // gives before 1 and count 0, so it is false.
        isAddingText = count > before
    }

    override fun afterTextChanged(editable: Editable) {
        // The formatter gets the Editable itself. The listener then reads the text as it stands
        // after that call.
        expirationDateFormatter.format(editable, isAddingText)

        listener.onExpirationDateChanged(editable.toString())
    }
}

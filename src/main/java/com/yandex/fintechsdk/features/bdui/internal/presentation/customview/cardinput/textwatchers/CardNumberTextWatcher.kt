/*
 * Keeps a card number field in the form its formatter produces. Each edit is passed to the
 * formatter. An edit the formatter rejects is reverted to the last accepted text, and the listener
 * then gets the text the field ended up with.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.textwatchers

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.formatters.CardNumberFormatter
import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.interfaces.CardNumberChangedListener

/**
 * Text listener for input/change forcing formatting card numbers groups.
 */
internal class CardNumberTextWatcher(
    private val listener: CardNumberChangedListener,
    private val cardNumberFormatter: CardNumberFormatter
) : TextWatcher {
    /**
     * Last accepted formatted text. It starts empty, so if the formatter rejects the very first
     * edit, the field is cleared.
     */
    private var previousText = ""

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(editable: Editable) {
        val formatted = cardNumberFormatter.format(editable.toString())
        if (formatted == null) {
            // Filters are cleared so they cannot change the restored text. The replace call
            // triggers this watcher again from inside itself.
            editable.setFilters(arrayOfNulls<InputFilter>(0))
            editable.replace(0, editable.length, previousText)

            listener.onCardNumberChanged(previousText)
        } else {
            // Skipping text that has not changed ends the nested call made by replace, and avoids
            // sending the listener the same value twice.
            if (formatted != previousText) {
                previousText = formatted

                editable.filters = arrayOfNulls<InputFilter>(0)
                editable.replace(0, editable.length, formatted)

                listener.onCardNumberChanged(formatted)
            }
        }
    }
}

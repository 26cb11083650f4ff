/*
 * Passes every change of the CVV field's text to the listener as it is, without formatting or
 * checks.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.textwatchers

import android.text.Editable
import android.text.TextWatcher

import com.yandex.fintechsdk.features.bdui.internal.presentation.customview.cardinput.interfaces.CvvChangedListener

internal class CvvTextWatcher(
    private val listener: CvvChangedListener
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(editable: Editable) {
        // Runs after each edit, including one that leaves the field empty.
        listener.onCvvChanged(editable.toString())
    }
}

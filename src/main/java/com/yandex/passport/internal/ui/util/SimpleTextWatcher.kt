package com.yandex.passport.internal.ui.util

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] that hands only the text after each change to [listener].
 */
class SimpleTextWatcher(private val listener: Listener) : TextWatcher {

    fun interface Listener {
        fun onTextChanged(editable: Editable)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        listener.onTextChanged(s)
    }
}

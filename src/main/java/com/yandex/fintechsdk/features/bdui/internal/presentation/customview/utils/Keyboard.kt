/*
 * Shows or hides the soft keyboard for a view through the system input method manager, which is
 * fetched again from the view's context on every call. Showing is public only in deferred form,
 * posted to the view's queue.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

internal object Keyboard {

    private fun getInputMethodManager(view: View): InputMethodManager {
        return view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private fun showKeyboard(view: View) {
        val inputMethodManager = getInputMethodManager(view)
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = getInputMethodManager(view)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Показывает клавиатуру в следующем фрейме
     */
    fun showKeyboardDeferred(view: View) {
        // Posting the request lets it run after the pending layout pass, when the view is more
        // likely to accept input.
        view.post { showKeyboard(view) }
    }
}

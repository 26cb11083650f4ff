/*
 * Runs the callback when the keyboard's Done action fires on a text field and reports the event as
 * handled; any other action returns false so default handling continues.
 */
package com.yandex.passport.internal.ui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class OnActionDoneListener(private val listener: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            listener();
            return true;
        }
        return false;

    }
}

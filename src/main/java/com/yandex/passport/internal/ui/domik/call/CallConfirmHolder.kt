/*
 * Looks up the views of a call-confirmation screen once from the given root view and keeps them as
 * fields. The views that must exist fail construction if absent; the others stay nullable. It also
 * re-lays out the Material prefix text inside the phone code field, and code reads the current
 * entry from the code input.
 */
package com.yandex.passport.internal.ui.domik.call

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.yandex.passport.R
import com.yandex.passport.internal.widget.ConfirmationCodeInput

internal class CallConfirmHolder(view: View) {
    /**
     * The !! assertions make construction throw if the layout lacks this view or the message text
     * view.
     */
    val codeInput = view.findViewById<ConfirmationCodeInput>(R.id.input_phone_code)!!
    val messageText = view.findViewById<TextView>(R.id.text_message)!!
    /**
     * This field is null when the inflated layout has no view with this id.
     */
    val scrollView: View? = view.findViewById<View>(R.id.scroll_view_content)

    // Stretch the prefix text to the full field height so it is vertically centered with the code
    val phoneCodeLayout: TextInputLayout? = view.findViewById<TextInputLayout>(R.id.layout_phone_code)?.apply {
        // Material's prefix view is looked up inside the text input layout, and if it is not found
        // nothing is changed.
        findViewById<AppCompatTextView>(com.google.android.material.R.id.textinput_prefix_text)?.apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
        }
    }

    val useSmsButton: Button? = view.findViewById<Button>(R.id.button_use_sms)
    /**
     * This value is read from codeInput on each access rather than cached.
     */
    val code: String
        get() = codeInput.code
}

/*
 * Styles a logout bottom-sheet button as centered 16sp text, passing the primary color, medium
 * font and button background resources to the visum helpers.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evraro.cookies.android.Style
import com.evraro.visum.i
import com.evraro.visum.j
import com.evraro.visum.l
import com.yandex.passport.R

class LogoutNewBottomSheetButtonStyle<V : View> : Style {

    override fun a(view: View) {
        // The cast throws ClassCastException if the styled view is not a TextView.
        with(view as TextView) {
            setTextSize(16f)
            l(R.color.passport_logout_primary)
            j(com.yandex.android.uikit.fonts.ya_medium.R.font.ys_text_medium)
            i(R.drawable.passport_logout_button_background)
            gravity = Gravity.CENTER
        }
    }
}

/*
 * Styles the prominent logout button the way the plain button style does, as centered 16sp medium
 * text, but with the on-brand color and the prominent background resources in place of the primary
 * ones.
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

class LogoutNewBottomSheetProminentButtonStyle<V : View> : Style {

    override fun a(view: View) {
        with(view as TextView) {
            setTextSize(16f)
            l(R.color.passport_logout_on_brand_background)
            j(com.yandex.android.uikit.fonts.ya_medium.R.font.ys_text_medium)
            i(R.drawable.passport_logout_prominent_button_background)
            gravity = Gravity.CENTER
        }
    }
}

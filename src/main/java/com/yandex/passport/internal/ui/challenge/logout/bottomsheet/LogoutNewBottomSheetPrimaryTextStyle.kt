/*
 * Styles primary logout bottom-sheet text at 16sp with the primary color and regular font,
 * matching the button style's size and color but with no background and no centering.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.view.View
import android.widget.TextView
import com.evraro.cookies.android.Style
import com.evraro.visum.j
import com.evraro.visum.l
import com.yandex.passport.R

class LogoutNewBottomSheetPrimaryTextStyle<V : View> : Style {

    override fun a(view: View) {
        with(view as TextView) {
            setTextSize(16f)
            l(R.color.passport_logout_primary)
            j(com.yandex.android.uikit.fonts.ya_regular.R.font.ys_text_regular)
        }
    }
}

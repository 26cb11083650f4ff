/*
 * Applies fixed text styling to a TextView: 24 sp text, with a color resource passed to l and a
 * font resource passed to j.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.view.View
import android.widget.TextView

import com.evraro.cookies.android.Style
import com.evraro.visum.j
import com.evraro.visum.l
import com.yandex.android.uikit.fonts.ya_medium.R.font
import com.yandex.passport.R

internal class LogoutNewBottomSheetUiSpecialStyle1<V : View> : Style<V> {
    /**
     * V is bounded only by View, but the cast throws ClassCastException for any view that is not a
     * TextView.
     */
    override fun a(view: V) {
        (view as TextView).let {

            it.textSize = 24f
            it.l(R.color.passport_logout_primary)
            it.j(font.ys_text_medium)
            it.gravity = 1
        }
    }
}

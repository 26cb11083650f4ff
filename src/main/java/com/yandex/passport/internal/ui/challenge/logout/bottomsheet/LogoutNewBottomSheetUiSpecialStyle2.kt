/*
 * Applies fixed text styling to a TextView: 16 sp text, with a color resource passed to l and a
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

internal class LogoutNewBottomSheetUiSpecialStyle2<V : View> : Style<V> {
    /**
     * Despite the View bound on V, any view that is not a TextView makes the cast throw
     * ClassCastException.
     */
    override fun a(view: V) {
        (view as TextView).let {

            it.textSize = 16f
            it.l(R.color.passport_logout_link)
            it.j(font.ys_text_medium)
            it.gravity = 1
        }
    }
}

/*
 * Styles secondary logout bottom-sheet text at 14sp, smaller than the primary text's 16sp, with
 * the secondary color and the regular font and no background or gravity change.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.view.View
import android.widget.TextView
import com.evraro.cookies.android.Style
import com.evraro.visum.j
import com.evraro.visum.l
import com.yandex.passport.R

class LogoutNewBottomSheetSecondaryTextStyle<V : View> : Style {

    override fun a(view: View) {
        with(view as TextView) {
            setTextSize(14f)
            l(R.color.passport_logout_secondary)
            j(com.yandex.android.uikit.fonts.ya_regular.R.font.ys_text_regular)
        }
    }
}

/*
 * Defines two text styles for the error slab that differ only in their color resource. Both set 14
 * sp text, the ya_regular font and a letter spacing of 1 sp converted to pixels.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.evraro.cookies.android.Style
import com.evraro.size.displayMetrics
import com.evraro.visum.colorResource
import com.evraro.visum.font
import com.evraro.visum.letterSpacingPx
import com.yandex.passport.R

internal object Styles {

    object Text {

        val primaryStyle: Style = object : Style {
            override fun apply(view: View) {
                // Applying either style to a view that is not a TextView throws
                // ClassCastException.
                view as TextView
                view.textSize = 14f
                view.colorResource = R.color.passport_error_slab_text_primary
                view.font = com.yandex.android.uikit.fonts.ya_regular.R.font.ya_regular
                // applyDimension turns 1 sp into pixels with the display metrics, so a scaled
                // density of 3.0 gives 3 px.
                view.letterSpacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, displayMetrics)
            }
        }

        val secondaryStyle: Style = object : Style {
            override fun apply(view: View) {
                view as TextView
                view.textSize = 14f
                view.colorResource = R.color.passport_error_slab_text_secondary
                view.font = com.yandex.android.uikit.fonts.ya_regular.R.font.ya_regular
                view.letterSpacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, displayMetrics)
            }
        }
    }
}

/*
 * Defines two reusable TextView styles for roundabout text, differing in size, color resource and
 * the k argument while sharing the ya_regular font.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.widget.TextView
import com.dorvivex.darkside.cookies.Style
import com.dorvivex.darkside.cookies.d
import com.dorvivex.darkside.dsl.views.j
import com.dorvivex.darkside.dsl.views.k
import com.dorvivex.darkside.dsl.views.m
import com.yandex.passport.R

internal object Styles {
    object Text {
        val primaryStyle = Style<TextView> {
            // Assigning textSize calls TextView.setTextSize(float), so 16 and 14 are in scaled
            // pixels.
            textSize = 16f
            m(R.color.passport_roundabout_text_primary)
            j(R.font.ya_regular)
            k(1.d)
        }

        val secondaryStyle = Style<TextView> {
            textSize = 14f
            m(R.color.passport_roundabout_text_secondary)
            j(R.font.ya_regular)
            k(2.d)
        }
    }
}

/*
 * Text styles for the roundabout screen. Each Style casts the view it is given and sets a text
 * size in sp, a color resource and a font resource. Applying a style to a view of another type
 * throws on the cast.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.widget.TextView
import com.google.android.material.chip.Chip
import com.evraro.cookies.android.Style
import com.evraro.visum.fontFamily
import com.evraro.visum.textColor
import com.yandex.passport.R
import com.yandex.android.uikit.fonts.ya_medium.R as MediumFontR
import com.yandex.android.uikit.fonts.ya_regular.R as RegularFontR

internal object Styles {
    object Text {
        /**
         * Same settings as headerStyle: 16 sp, primary color, medium font.
         */
        val primaryStyle = Style { view ->
            val textView = view as TextView
            textView.textSize = 16f
            textView.textColor = R.color.passport_roundabout_text_primary
            textView.fontFamily = MediumFontR.font.ys_text_medium
        }


        val secondaryStyle = Style { view ->
            val textView = view as TextView
            textView.textSize = 14f
            textView.textColor = R.color.passport_roundabout_text_secondary
            textView.fontFamily = RegularFontR.font.ys_text_regular
        }

        val headerStyle = Style { view ->
            val textView = view as TextView
            textView.textSize = 16f
            textView.textColor = R.color.passport_roundabout_text_primary
            textView.fontFamily = MediumFontR.font.ys_text_medium
        }

        /**
         * Needs a Chip, not just any TextView.
         */
        val chipStyle = Style { view ->
            val chip = view as Chip
            chip.textSize = 14f
            chip.textColor = R.color.passport_roundabout_text_primary
            chip.fontFamily = RegularFontR.font.ys_text_regular
        }

        /**
         * Smallest size here, primary color with regular font.
         */
        val captionStyle = Style { view ->
            val textView = view as TextView
            textView.textSize = 12f
            textView.textColor = R.color.passport_roundabout_text_primary
            textView.fontFamily = RegularFontR.font.ys_text_regular
        }
    }
}

/*
 * Builds one row of the roundabout account list for a phonish account: a fixed placeholder user
 * icon followed by a single-line title. The icon and title views are created as fields first, then
 * buildLayout places them, in that order, inside a horizontal LinearLayout. applyBackground gives
 * the row its account background. Only the title is public, so callers fill in its text.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvivex.darkside.cookies.dp
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.backgroundResource
import com.dorvivex.darkside.dsl.views.imageView
import com.dorvivex.darkside.dsl.views.layouts.endMargin
import com.dorvivex.darkside.dsl.views.layouts.horizontalLayout
import com.dorvivex.darkside.dsl.views.layouts.startMargin
import com.dorvivex.darkside.dsl.views.layouts.verticalMargin
import com.dorvivex.darkside.dsl.views.textView
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.Sizes
import com.yandex.passport.internal.ui.bouncer.roundabout.Styles

class BadgedPhonishUi(context: Context) : LayoutUi<LinearLayout>(context) {
    private val icon: ImageView = imageView {
        setImageResource(R.drawable.passport_icon_user_unknown)
        // Pads the end edge and then the bottom edge by 4dp, reading the current padding for the
        // other edges so they stay unchanged.
        setPaddingRelative(paddingStart, paddingTop, 4.dp, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, 4.dp)
    }

    val title: TextView = textView {
        id = R.id.passport_roundabout_phonish_title
        Styles.Text.itemTitle.applyTo(this)
        ellipsize = TextUtils.TruncateAt.END
        // With a single line and END truncation, a long title is cut off with an ellipsis instead
        // of wrapping.
        isSingleLine = true
    }

    override fun LinearLayout.applyBackground() {
        backgroundResource = R.drawable.passport_roundabout_account
    }

    override fun ViewBuilder.buildLayout(): LinearLayout =
        horizontalLayout {
            orientation = LinearLayout.HORIZONTAL
            icon {
                // The params come from the horizontal LinearLayout, so the cast holds; the
                // wrap-content sizes are replaced just below by the fixed icon size.
                val params = generateLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams
                params.width = Sizes.iconSize
                params.height = Sizes.iconSize
                params.startMargin = 12.dp
                params.endMargin = 12.dp
                // The 12dp top and bottom margins make the row at least Sizes.iconSize plus 24dp
                // tall.
                params.verticalMargin = 12.dp
                layoutParams = params
            }
            title {
                val params = generateLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as LinearLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // MATCH_PARENT takes the width left after the icon, and gravity centers the
                // shorter text vertically beside the taller icon.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.endMargin = 12.dp
                params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = params
            }
        }
}

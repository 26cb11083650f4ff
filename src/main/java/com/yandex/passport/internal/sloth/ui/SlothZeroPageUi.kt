/*
 * Builds a vertical page with a progress indicator, an error picture, a multi-line error message
 * and a back button. The four views are created as properties when the object is constructed, so
 * callers can reach them directly. layout() then adds them, in that order, to one vertical
 * LinearLayout. Nothing here shows or hides any of them.
 */
package com.yandex.passport.internal.sloth.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvivex.darkside.cookies.dp
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.backgroundColor
import com.dorvivex.darkside.dsl.views.button
import com.dorvivex.darkside.dsl.views.imageView
import com.dorvivex.darkside.dsl.views.layouts.verticalLayout
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.dsl.views.textView
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.getThemeColor
import com.yandex.passport.internal.util.ui.resolveThemeAttribute
import com.yandex.passport.internal.widget.fancyProgressBar

class SlothZeroPageUi(context: Context) : LayoutUi<LinearLayout>(context) {
    val progress = fancyProgressBar { }
    val errorImage = imageView {
        setImageResource(R.drawable.passport_domik_webam_unexpected_error)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val errorText = textView {
        textResource = R.string.passport_webview_unexpected_error_text
        textSize = 16f
        setTextColor(this.context.getThemeColor(android.R.attr.textColorPrimary))
        // Turning off single-line mode lets a long error message wrap over several lines.
        setSingleLine(false)
        gravity = Gravity.CENTER
    }

    val backButton = button {
        textResource = R.string.passport_webview_back_button_text
        textSize = 16f
        setTextColor(this.context.getThemeColor(android.R.attr.textColorSecondary))
        setSingleLine(true)
        setAllCaps(false)
        // Uses the theme's selectableItemBackground drawable, so the button gets the theme's
        // standard press feedback instead of its default background.
        setBackgroundResource(this.context.resolveThemeAttribute(android.R.attr.selectableItemBackground).resourceId)
        // Each of the two calls changes one side. The first sets the top to 14dp. The second reads
        // that new top back through paddingTop and sets the bottom to 14dp, so left and right stay
        // as they were.
        setPadding(paddingLeft, 14.dp, paddingRight, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, 14.dp)
        gravity = Gravity.CENTER
    }

    override fun ViewBuilder.layout(): LinearLayout = verticalLayout {
        // Centers the children inside the layout, both vertically and horizontally.
        gravity = Gravity.CENTER
        backgroundColor = -1

        progress {
            // The cast assumes createLayoutParams returns LinearLayout params for this vertical
            // layout. The WRAP_CONTENT arguments are replaced right after.
            val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                as LinearLayout.LayoutParams
            // The progress indicator is fixed at a 50dp square instead of its wrapped size.
            params.width = 50.dp
            params.height = 50.dp
            layoutParams = params
        }
        errorImage {
            val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                as LinearLayout.LayoutParams
            // Full width lets FIT_CENTER center the picture across the layout's width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }
        errorText {
            val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                as LinearLayout.LayoutParams
            // Full width lets the text's own center gravity center each wrapped line.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }
        backButton {
            val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }
    }
}

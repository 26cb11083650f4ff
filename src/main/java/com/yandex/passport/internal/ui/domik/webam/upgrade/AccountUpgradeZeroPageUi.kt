/*
 * Builds a loading and error page in code: a white vertical LinearLayout that centers a progress
 * indicator, an error picture, an error message and a back button. The four views are public
 * properties created with the class, and layout() places them in the column in that order, giving
 * each its own width and height.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.yandex.passport.internal.widget.FancyProgressBar
import com.yandex.passport.internal.widget.fancyProgressBar

internal class AccountUpgradeZeroPageUi(context: Context) : LayoutUi<LinearLayout>(context) {

    override fun ViewBuilder.layout(): LinearLayout = verticalLayout(R.id.zero_page) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = Color.WHITE

        progress {
            // The WRAP_CONTENT arguments are only defaults: the block below overwrites both sizes,
            // so the spinner ends up a fixed 50 by 50 dp square.
            val params = this@verticalLayout.generateLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            (params as LinearLayout.LayoutParams).apply {
                width = dp(50)
                height = dp(50)
            }
            layoutParams = params
        }
        errorImage {
            // Unlike the spinner, the picture, message and button span the column's full width, so
            // they are centered horizontally by their own scale type or gravity rather than by the
            // column's.
            val params = this@verticalLayout.generateLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            (params as LinearLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
            }
            layoutParams = params
        }
        errorMessage {
            val params = this@verticalLayout.generateLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            (params as LinearLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
            }
            layoutParams = params
        }
        backButton {
            val params = this@verticalLayout.generateLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            (params as LinearLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
            }
            layoutParams = params
        }
    }

    /**
     * Has no setup block of its own; its size is set only where layout() places it.
     */
    val progress: FancyProgressBar = fancyProgressBar(R.id.progress_web)

    val errorImage: ImageView = imageView(R.id.error_image) {
        setImageResource(R.drawable.passport_domik_webam_unexpected_error)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val errorMessage: TextView = textView(R.id.text_error_message) {
        textResource = R.string.passport_webview_unexpected_error_text
        textSize = 16f
        // The text color follows the theme's primary text color, while the page background stays
        // fixed white.
        setTextColor(getThemeColor(context, android.R.attr.textColorPrimary))

        // Multi-line and centered, so a long message wraps inside the full-width view instead of
        // being cut to one line.
        isSingleLine = false
        gravity = Gravity.CENTER
    }

    val backButton: Button = button(R.id.button_back) {
        textResource = R.string.passport_webview_back_button_text
        textSize = 16f
        setTextColor(getThemeColor(context, android.R.attr.textColorSecondary))

        isSingleLine = true
        isAllCaps = false
        // Uses the theme's selectable-item drawable as the background, giving pressed feedback
        // without a filled button shape.
        setBackgroundResource(context.resolveThemeAttribute(android.R.attr.selectableItemBackground).resourceId)
        // Together the two calls set the top and bottom padding to 14 dp and keep the current left
        // and right padding; the second call reads the top value that the first one just set.
        setPadding(paddingLeft, dp(14), paddingRight, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, dp(14))
        gravity = Gravity.CENTER
    }

}

/*
 * Builds an error screen as a centered vertical LinearLayout holding an error image, a multi-line
 * message and, optionally, a back button. All three views are created as properties when the
 * object is constructed, and buildView then attaches them in that order. The back button is
 * attached only when progressProperties.isVisible is true. errorMessage and buttonBack are public,
 * so other code can change the text or attach a click listener.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.evraro.size.dp
import com.evraro.visum.bottomPadding
import com.evraro.visum.button
import com.evraro.visum.fontFamily
import com.evraro.visum.imageView
import com.evraro.visum.layouts.linearLayout
import com.evraro.visum.textColorResource
import com.evraro.visum.textResource
import com.evraro.visum.textView
import com.evraro.visum.topPadding
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.android.uikit.fonts.ya_regular.R as UikitR
import com.yandex.passport.R
import com.yandex.passport.common.ui.resolveTypedAttr
import com.yandex.passport.internal.properties.ProgressPropertiesImpl

internal class ErrorSlabMessageUi(
    activity: Activity,
    private val progressProperties: ProgressPropertiesImpl,
) : LayoutUi<LinearLayout>(activity) {

    private val errorImage = imageView(R.id.passport_error_image) {
        setImageResource(R.drawable.passport_domik_webam_unexpected_error)
        // FIT_CENTER scales the drawable to fit the full-width bounds set in buildView, keeping
        // its aspect ratio.
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val errorMessage = textView(R.id.text_error_message) {
        textResource = R.string.passport_webview_unexpected_error_text
        textSize = 16f
        textColorResource = R.color.passport_error_slab_text_primary
        fontFamily = UikitR.font.ya_regular
        // Multi-line lets a long message wrap instead of being cut off; gravity then centers each
        // line.
        isSingleLine = false
        gravity = Gravity.CENTER
    }

    val buttonBack = button(R.id.button_back) {
        textResource = R.string.passport_webview_cancel_button_text
        textSize = 16f
        textColorResource = R.color.passport_error_slab_text_secondary
        fontFamily = UikitR.font.ya_regular
        isSingleLine = true
        isAllCaps = false
        // The background comes from the theme attribute selectableItemBackground, resolved against
        // the activity's theme, which gives the platform's touch feedback.
        setBackgroundResource(context.resolveTypedAttr(android.R.attr.selectableItemBackground).resourceId)
        topPadding = 14.dp
        bottomPadding = 14.dp
        gravity = Gravity.CENTER
    }

    override fun ViewBuilder.buildView(): LinearLayout {
        return linearLayout(R.id.passport_zero_page) {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            initView(errorImage) {
                layoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            initView(errorMessage) {
                layoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            // When isVisible is false, buttonBack is still created but never added to the layout,
            // so it has no parent.
            if (progressProperties.isVisible) {
                initView(buttonBack) {
                    layoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }
}

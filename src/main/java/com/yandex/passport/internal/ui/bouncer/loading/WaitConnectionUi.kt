/*
 * Builds a vertically centred waiting screen with a progress indicator, an error text and,
 * optionally, a back button. The three views are created eagerly as public properties. buildView
 * then attaches them to a LinearLayout, and the private apply*Layout helpers give each one its
 * layout params. onRootCreated picks the root background from the progress properties. The error
 * text and the button start with alpha 0, so they take up space but stay invisible until other
 * code raises their alpha.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundColor
import com.evraro.visum.backgroundColorResource
import com.evraro.visum.backgroundResource
import com.evraro.visum.button
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.layouts.linearLayout
import com.evraro.visum.textColorRes
import com.evraro.visum.textResource
import com.evraro.visum.textView
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties

internal class WaitConnectionUi(
    activity: Activity,
    private val progressProperties: ProgressPropertiesImpl,
    passportProperties: Properties
) : LayoutUi<LinearLayout>(activity) {

    /**
     * Created before buildView runs, so callers can hold this reference whether or not the layout
     * has been built yet.
     */
    val progress: View = passportProgressView(
        activity,
        progressProperties,
        passportProperties.isWhiteLabel,
        0f
    )

    /**
     * Converted once here; applyProgressLayout always uses its height, and uses its width only for
     * Lottie animations.
     */
    private val size: ProgressSize.Size = progressProperties.size.toSize()

    val errorMessage: TextView = textView {
        textResource = R.string.passport_webview_coonection_lost_error_text
        textSize = 16f
        textColorRes = R.color.passport_roundabout_text_primary
        isSingleLine = false
        gravity = Gravity.CENTER
        // Alpha 0 hides the text without removing it from layout, so showing it later does not
        // shift the progress view.
        alpha = 0f
    }

    val buttonBack: Button = button {
        textResource = R.string.passport_webview_back_button_text
        textSize = 16f
        textColorRes = R.color.passport_roundabout_text_primary
        // A colour int of 0 is fully transparent, which drops the default button fill.
        backgroundColor = 0
        isSingleLine = true
        isAllCaps = false
        // 14dp vertical padding
        setPadding(paddingLeft, (displayMetrics.density * 14f).toInt(), paddingRight, paddingBottom)
        // This call reads the paddingTop set by the call just above, so top and bottom both end up
        // at 14dp; at density 2.0 each is 28px.
        setPadding(paddingLeft, paddingTop, paddingRight, (14f * displayMetrics.density).toInt())
        gravity = Gravity.CENTER
        alpha = 0f
    }

    override fun LinearLayout.onRootCreated() {
        // A Custom background uses its own drawable resource; any other background kind falls back
        // to the shared roundabout colour.
        when (val background = progressProperties.background) {
            is ProgressBackground.Custom -> backgroundResource = background.backgroundResId
            else -> backgroundColorResource = R.color.passport_roundabout_background
        }
    }

    override fun ViewBuilder.buildView(): LinearLayout = linearLayout {
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        initView(progress) {
            applyProgressLayout(this@linearLayout, this@WaitConnectionUi, this)
        }

        initView(errorMessage) {
            applyErrorMessageLayout(this@linearLayout, this)
        }

        // When progressProperties.isVisible is false, buttonBack still exists but is never
        // attached to this layout.
        if (progressProperties.isVisible) {
            initView(buttonBack) {
                applyButtonBackLayout(this@linearLayout, this)
            }
        }
    }

    private fun applyProgressLayout(
        layout: LinearLayoutBuilder,
        ui: WaitConnectionUi,
        progress: View
    ) {
        // The WRAP_CONTENT values passed here are overwritten below; the cast relies on a
        // LinearLayout builder producing LinearLayout.LayoutParams.
        val params = layout.createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) as LinearLayout.LayoutParams
        // Only Lottie animations get a fixed width; other animations wrap their content, while the
        // height is always the fixed size.
        params.width = if (ui.progressProperties.animation is ProgressAnimation.Lottie) {
            ui.size.width
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        params.height = ui.size.height
        progress.layoutParams = params
    }

    private fun applyErrorMessageLayout(
        layout: LinearLayoutBuilder,
        errorMessage: TextView
    ) {
        val params = layout.createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) as LinearLayout.LayoutParams
        // Full width lets the centred gravity centre multi-line text across the whole screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        errorMessage.layoutParams = params
    }

    private fun applyButtonBackLayout(
        layout: LinearLayoutBuilder,
        buttonBack: Button
    ) {
        val params = layout.createLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) as LinearLayout.LayoutParams
        // Full width makes the transparent button span the screen, with its text centred by
        // gravity.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        buttonBack.layoutParams = params
    }
}

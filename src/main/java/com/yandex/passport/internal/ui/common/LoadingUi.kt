/*
 * Builds a vertical, centred LinearLayout that holds one progress view styled by the progress
 * properties. The progress view is created with the white-label flag from Properties. buildView
 * places it in the layout, and other code reaches it through progress. The background is the
 * custom resource from the properties when one is set, and the default roundabout colour
 * otherwise.
 */
package com.yandex.passport.internal.ui.common

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.applyBackground
import com.evraro.visum.backgroundColorResource
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.themedContext
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.api.ProgressSize
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties

internal open class LoadingUi(
    activity: Activity,
    properties: Properties,
    private val progressProperties: ProgressPropertiesImpl
) : LayoutUi<LinearLayout>(activity) {
    /**
     * Created when the object is constructed, so the instance that buildView adds is the same one
     * progress returns.
     */
    private val progressView: View =
        passportProgressView(activity, progressProperties, properties.isWhiteLabel, 1f)
    private val progressSize: ProgressSize.Size = progressProperties.size.toSize()
    val progress: View
        get() = progressView

    override fun ViewBuilder.buildView(): LinearLayout {
        val ui = LinearLayoutBuilder(themedContext(ctx, 0), 0, 0)
        // The layout joins the builder's parent only when the builder collects added views;
        // otherwise it is just returned.
        if (this is AddingViewBuilder) {
            +ui
        }

        ui.orientation = LinearLayout.VERTICAL
        val background = progressProperties.background
        if (background is ProgressBackground.Custom) {
            ui.applyBackground(background.backgroundResId)
        } else {
            ui.backgroundColorResource(R.color.passport_roundabout_background)
        }
        ui.gravity = Gravity.CENTER

        ui.initView(progressView) { ui.setProgressLayoutParams(this@LoadingUi, this) }
        return ui
    }

    private inline fun LinearLayoutBuilder.setProgressLayoutParams(
        ui: LoadingUi,
        target: View
    ) = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // Only Lottie animations take the fixed width from progressSize; other animations wrap
        // their content horizontally. Height always comes from the size.
        width = if (ui.progressProperties.animation is ProgressAnimation.Lottie) {
            ui.progressSize.width
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        height = ui.progressSize.height
    }.also { target.layoutParams = it }
}

/*
 * Builds a screen holding a single centered progress view. The view is created eagerly from the
 * progress properties and the white-label flag, and it is exposed through progress. It is placed
 * in a FrameLayout when buildView runs, and configureProgressLayout sizes it there.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evraro.visum.layouts.FrameLayoutBuilder
import com.evraro.visum.layouts.frameLayout
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl

internal class RouterUi(
    context: Context,
    private val progressProperties: ProgressPropertiesImpl,
    whiteLabel: Boolean,
) : LayoutUi<FrameLayout>(context) {

    companion object {
        private fun FrameLayoutBuilder.configureProgressLayout(ui: RouterUi, progress: View) {
            val flp = createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as FrameLayout.LayoutParams
            // Lottie animation takes its width from the progress size
            flp.width = if (ui.progressProperties.animation is ProgressAnimation.Lottie) ui.progressSize.width else ViewGroup.LayoutParams.WRAP_CONTENT
            // The height comes from the configured size for every animation kind, unlike the
            // width.
            flp.height = ui.progressSize.height
            flp.gravity = Gravity.CENTER
            progress.layoutParams = flp
        }
    }

    private val progressView = passportProgressView(
        context,
        progressProperties,
        whiteLabel,
        0f,
    )

    /**
     * configureProgressLayout reads this value when the layout is built.
     */
    private val progressSize = progressProperties.size.toSize()

    val progress: View
        get() = progressView

    override fun ViewBuilder.buildView(): FrameLayout = frameLayout {
        initView(progressView) {
            // Passing this@RouterUi gives the companion helper access to the private
            // progressProperties and progressSize.
            configureProgressLayout(this@RouterUi, this)
        }
    }
}

/*
 * Builds the views that AbstractLoadingSlab binds: a vertical, centred LinearLayout that holds the
 * progress view and, when progressProperties.isVisible is set, a full-width back button. The root
 * starts GONE, and a posted Runnable makes it visible one second later. If the view is detached
 * first, that Runnable is removed and the layout stays hidden. Both the background and the
 * progress size come from progressProperties, and applyBackground is open so subclasses can supply
 * their own background.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import com.evraro.size.displayMetrics
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.backgroundColor
import com.evraro.visum.backgroundColorResource
import com.evraro.visum.backgroundResource
import com.evraro.visum.include
import com.evraro.visum.layouts.LinearLayoutBuilder
import com.evraro.visum.setTextResource
import com.evraro.visum.textColorResource
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.wrapContext
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.api.ProgressAnimation
import com.yandex.passport.api.ProgressBackground
import com.yandex.passport.common.ui.passportProgressView
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.properties.Properties
import kotlin.time.Duration.Companion.seconds

internal open class LoadingUi(
    activity: Activity,
    private val progressProperties: ProgressPropertiesImpl,
    passportProperties: Properties,

    ) : LayoutUi<LinearLayout>(activity), AbstractLoadingSlab.LoadingSlabUi<LinearLayout> {

    override val progress = passportProgressView(
        activity,
        progressProperties,
        passportProperties.isWhiteLabel,
        0f,
        false,
    )

    /**
     * Read once at construction. layoutProgress always uses its height but uses its width only for
     * Lottie animation.
     */
    private val progressSize = progressProperties.size.toSize()
    /**
     * Created together with this UI object so the slab can reach it through backButton. It starts
     * at alpha 0, so the first fade begins from transparent.
     */
    override val backButton: Button = Button(wrapContext(ctx, 0)).apply {
        id = R.id.button_back
        if (this@LoadingUi is AddingViewBuilder) {
            (this@LoadingUi as AddingViewBuilder).include(this)
        }
        setTextResource(R.string.passport_webview_back_button_text)
        textSize = 16f
        textColorResource(R.color.passport_roundabout_text_primary)
        backgroundColor(0)
        setSingleLine(true)
        setAllCaps(false)
        // The first call sets 14 dp of top padding and the second sets 14 dp of bottom padding,
        // keeping the top value. For example, at density 2.0 both become 28 px, and left and right
        // padding stay as they were.
        setPadding(paddingLeft, (14 * displayMetrics.density).toInt(), paddingRight, paddingBottom)
        setPadding(paddingLeft, paddingTop, paddingRight, (14 * displayMetrics.density).toInt())
        gravity = Gravity.CENTER
        alpha = 0f
    }

    override fun ViewBuilder.buildView(): LinearLayout {
        val builder = LinearLayoutBuilder(wrapContext(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.include(builder)
        }
        with(builder) {
            // layout stays hidden until the delayed action shows it; the action is dropped on detach
            visibility = View.GONE
            val progressDelay = 1.seconds
            val showLayoutAction = Runnable { showLayout() }
            // Delays the show by 1000 ms.
            postDelayed(showLayoutAction, progressDelay.inWholeMilliseconds)
            // The detach hook is registered only once the view is attached, and it removes the
            // pending show so it cannot run after detach.
            doOnAttach { doOnDetach { removeCallbacks(showLayoutAction) } }

            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            applyBackground()

            initView(progress) {
                layoutProgress(this)
            }

            // When this flag is off, the back button is never added, though the slab still sets
            // its visibility and click listener.
            if (progressProperties.isVisible) {
                initView(backButton) {
                    layoutBackButton(this)
                }
            }
        }
        return builder
    }

    open fun LinearLayout.applyBackground() {
        val background = progressProperties.background
        // A custom background uses its drawable resource; any other kind falls back to the default
        // roundabout background colour.
        if (background is ProgressBackground.Custom) {
            backgroundResource(background.backgroundResId)
        } else {
            backgroundColorResource(R.color.passport_roundabout_background)
        }
    }

    private fun LinearLayoutBuilder.layoutProgress(progressView: View) {
        val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lottie progress gets a fixed width from progressSize, while other animations wrap their
        // content width. The height is fixed in both cases.
        params.width = if (progressProperties.animation is ProgressAnimation.Lottie) {
            progressSize.width
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        params.height = progressSize.height
        progressView.layoutParams = params
    }

    private fun LinearLayout.showLayout() {
        visibility = View.VISIBLE
    }

    private fun LinearLayoutBuilder.layoutBackButton(button: Button) {
        // back button starts hidden; AbstractLoadingSlab sets its visibility from the loading state
        button.visibility = View.GONE

        val params = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Overrides the WRAP_CONTENT width passed to createLayoutParams, so the button spans the
        // full width of the column.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        button.layoutParams = params
    }

    companion object
}

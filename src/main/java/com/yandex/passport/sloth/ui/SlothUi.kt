/*
 * Builds the sloth screen as a full-size frame that holds a hidden web view and the zero-page UI,
 * both created when the class is constructed. The frame's background comes from the loader setting
 * or the theme. If the theme gives an insets color, the frame takes that color and is padded by
 * the insets the web view receives.
 */
package com.yandex.passport.sloth.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evraro.size.displayMetrics
import com.evraro.visum.backgroundColorResource
import com.evraro.visum.backgroundDrawable
import com.evraro.visum.include
import com.evraro.visum.layouts.FrameLayoutBuilder
import com.evraro.visum.layouts.frameLayout
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.evraro.visum.webView
import com.yandex.passport.sloth.ui.dependencies.SlothLoaderBackground
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings
import com.yandex.passport.sloth.ui.string.SlothStringRepository

internal class SlothUi(
    private val activity: Activity,
    stringRepository: SlothStringRepository,
    private val slothUiSettings: SlothUiSettings
) : LayoutUi<FrameLayout>(activity) {

    /**
     * Starts as GONE, so it takes no space and only the zero-page content is laid out until its
     * visibility changes.
     */
    val webView: WebView = webView { visibility = View.GONE }

    val zeroPageUi = SlothZeroPageUi(ctx, stringRepository, slothUiSettings)

    override fun ViewBuilder.layout(): FrameLayout = frameLayout {
        // Animates children as they appear and disappear, for example when the web view leaves
        // GONE.
        layoutTransition = LayoutTransition()

        // Only a Custom loader background supplies a drawable; every other variant falls back to
        // the theme's background color.
        when (val slothLoaderBackground = slothUiSettings.loaderBackground) {
            is SlothLoaderBackground.Custom -> backgroundDrawable(slothLoaderBackground.drawable)
            else -> backgroundColorResource(slothUiSettings.themeResource.backgroundColor())
        }

        view(webView) { layoutWebView(this) }

        include(zeroPageUi)
        layoutParams = (
            lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                as FrameLayout.LayoutParams
            ).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            // Converts 44 dp to pixels, truncating the result; at density 2.75 this gives 121 px
            // on each side.
            leftMargin = (44 * displayMetrics.density).toInt()
            rightMargin = (44 * displayMetrics.density).toInt()
        }

        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { gravity = -1 }
    }

    private fun FrameLayoutBuilder.layoutWebView(
        webViewContainer: WebView
    ) {
        // These params are created as WRAP_CONTENT and then widened to MATCH_PARENT, so the web
        // view fills the frame.
        val params = lparams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (params as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // If the theme gives no insets color, neither the background nor the insets listener is
        // set, so no inset padding is applied.
        slothUiSettings.themeResource.insetsPadding()?.let {
            setBackgroundColor(ContextCompat.getColor(activity, it))

            // Pads the container so the web view stays clear of system bars, cutouts and the keyboard.
            ViewCompat.setOnApplyWindowInsetsListener(webViewContainer) { _, insets ->
                val systemInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                        .or(WindowInsetsCompat.Type.displayCutout())
                        .or(WindowInsetsCompat.Type.ime())
                )
                setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
                // Returning CONSUMED stops these insets from being passed on to the view's
                // children.
                WindowInsetsCompat.CONSUMED
            }
        }

        webViewContainer.layoutParams = params
    }
}

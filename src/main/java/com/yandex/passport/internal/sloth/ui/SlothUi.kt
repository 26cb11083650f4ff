/*
 * Builds a full-screen FrameLayout that stacks the web view and the zero-page overlay from
 * SlothZeroPageUi, and SlothUiController switches between the two by toggling their visibility.
 * The web view starts hidden, with the theme's floating background colour, and a LayoutTransition
 * on the frame animates those visibility changes.
 */
package com.yandex.passport.internal.sloth.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.getThemeColor
import com.yandex.passport.internal.util.ui.webView

internal class SlothUi(activity: Activity) : LayoutUi<FrameLayout>(activity) {

    /**
     * Starts hidden, and the controller begins in State.WebView while its setter ignores an
     * unchanged state, so the web view first appears only after the state moves away from WebView
     * and back again.
     */
    val webView: WebView = webView(R.id.webview) {
        setBackgroundColor(context.getThemeColor(R.attr.colorBackgroundFloating))
        isVisible = false
    }

    val zeroPageUi = SlothZeroPageUi(ctx)

    override fun ViewBuilder.layout(): FrameLayout {
        val frameLayout = FrameLayoutBuilder(a(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.b(frameLayout)
        }
        return frameLayout.apply {
            // Animates children appearing and disappearing when the controller flips the
            // visibility of the web view and the overlay.
            layoutTransition = LayoutTransition()
            e(webView) {
                layoutParams = (d(WRAP_CONTENT, WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
                    // Both dimensions are set to MATCH_PARENT so the web view fills the whole
                    // frame.
                    width = MATCH_PARENT
                    height = MATCH_PARENT
                }
            }
            b(zeroPageUi.root)
            layoutParams = (d(WRAP_CONTENT, WRAP_CONTENT) as FrameLayout.LayoutParams).apply {
                width = MATCH_PARENT
                height = MATCH_PARENT
                gravity = Gravity.CENTER
                leftMargin = b(44)
                rightMargin = b(44)
            }
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = -1
            }
        }
    }
}

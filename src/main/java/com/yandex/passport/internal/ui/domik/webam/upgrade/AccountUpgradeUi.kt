/*
 * Builds the account-upgrade screen as one full-size frame that stacks a web view and the zero
 * page from AccountUpgradeZeroPageUi on top of each other, and a controller then flips their
 * visibility. Both children are created as fields when the object is built, before layout runs, so
 * other code can reach them through these properties. The frame has a LayoutTransition, so
 * visibility switches between the two children animate.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.yandex.passport.R
import com.yandex.passport.internal.util.ui.getThemeColor
import com.yandex.passport.internal.util.ui.webView

internal class AccountUpgradeUi(context: Context) : LayoutUi<FrameLayout>(context) {

    val webView = webView(R.id.webview) {
        setBackgroundColor(this.context.getThemeColor(R.attr.colorBackgroundFloating))
        // Starts GONE and appears only once the controller shows web content.
        visibility = View.GONE
    }
    val zeroPageUi = AccountUpgradeZeroPageUi(context)

    override fun ViewBuilder.layout(): FrameLayout {
        val frameLayout = FrameLayoutBuilder(a(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            b(frameLayout)
        }
        with(frameLayout) {
            layoutTransition = LayoutTransition()
            e(webView) {
                layoutParams = (d(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as FrameLayout.LayoutParams).apply {
                    // Overrides the wrap-content size passed above, so the web view fills the
                    // frame.
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // Added after the web view, so the zero page draws above it whenever both are visible.
            b(zeroPageUi.root)
            // Both assignments target the frame layout itself; the second one is what stays.
            layoutParams = (d(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                leftMargin = b(44)
                rightMargin = b(44)
            }
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            }
        }
        return frameLayout
    }
}

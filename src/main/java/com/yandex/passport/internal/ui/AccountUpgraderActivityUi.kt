/*
 * Builds the activity's only view: a FrameLayout that holds a fancy progress bar centred in it,
 * with width and height both taken from b(50), returned as the layout root.
 */
package com.yandex.passport.internal.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.layouts.FrameLayoutBuilder
import com.yandex.passport.internal.widget.fancyProgressBar

internal class AccountUpgraderActivityUi(context: Context) :
    LayoutUi<FrameLayout>(context) {
    override fun ViewBuilder.g(): FrameLayout {
        val frameLayout = FrameLayoutBuilder(com.dorvivex.darkside.dsl.views.a(ctx, 0), 0, 0)
        // The frame is attached to the builder only when the builder is an AddingViewBuilder;
        // otherwise it is just returned.
        if (this is AddingViewBuilder) {
            this.b(frameLayout)
        }
        // 50dp progress bar centered in the frame
        frameLayout.fancyProgressBar {
            // Params start as WRAP_CONTENT and are then overwritten. The cast throws
            // ClassCastException unless d returns FrameLayout.LayoutParams.
            val params = frameLayout.d(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (params as FrameLayout.LayoutParams).run {
                width = com.dorvivex.darkside.cookies.b(50)
                height = com.dorvivex.darkside.cookies.b(50)
                gravity = Gravity.CENTER
            }
            layoutParams = params
        }
        return frameLayout
    }
}

/*
 * Builds a fullscreen layout that puts a slab slot inside a padded scroll view with the roundabout
 * background colour. The init block creates the SlotView and a ScrollViewBuilder, adds each to
 * this builder when it is an AddingViewBuilder, and nests the slot's f() result inside the scroll
 * view. g() passes ctx and that scroll view to roundaboutFullscreenLayout.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.view.ViewGroup
import android.widget.ScrollView
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.h
import com.dorvivex.darkside.dsl.views.layouts.ScrollViewBuilder
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView
import com.yandex.passport.R

class RoundaboutFullscreenUi(activity: Activity) : LayoutUi<ViewGroup>(activity) {

    override fun ViewBuilder.g(): ViewGroup = roundaboutFullscreenLayout(ctx, scrollView)

    val slot: SlabSlot

    private val scrollView: ScrollView

    init {
        // Created views are attached at once when this builder adds views to a parent
        val layoutBuilder: Any = this
        val slotView = createView<SlotView>(a(ctx, 0), 0, 0)
        if (layoutBuilder is AddingViewBuilder) {
            layoutBuilder.b(slotView)
        }
        slot = SlabSlot(slotView)

        val builder = ScrollViewBuilder(a(ctx, 0), 0, 0)
        if (layoutBuilder is AddingViewBuilder) {
            layoutBuilder.b(builder)
        }
        val padding = b(16)
        builder.setPadding(padding, padding, padding, padding)
        builder.h(R.color.passport_roundabout_background)
        val content = slot.f()
        builder.b(content)
        // Keeps layout params the content already has; otherwise it fills the scroll view's width
        // (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT).
        content.layoutParams = content.layoutParams ?: ViewGroup.LayoutParams(-1, -2)
        // The builder is itself the ScrollView, so it is stored directly for g().
        scrollView = builder
    }
}

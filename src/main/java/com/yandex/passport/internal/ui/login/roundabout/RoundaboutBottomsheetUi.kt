/*
 * Builds a bottom-sheet screen: a coordinator layout whose one child is a padded scroll view
 * holding the view of a slab slot. Property initializers run in declaration order, so slabSlot
 * exists before scrollView reads it, and the shared bottomSheetBehavior is attached to the scroll
 * view only when g builds the coordinator.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.LayoutUi
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.a
import com.dorvivex.darkside.dsl.views.createView
import com.dorvivex.darkside.dsl.views.i
import com.dorvivex.darkside.dsl.views.layouts.CoordinatorLayoutBuilder
import com.dorvivex.darkside.dsl.views.layouts.ScrollViewBuilder
import com.dorvivex.darkside.slab.SlabSlot
import com.dorvivex.darkside.slab.SlotView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.passport.R

class RoundaboutBottomsheetUi(activity: Activity) :
    LayoutUi<CoordinatorLayout>(activity) {

    /**
     * Must stay declared above scrollView, whose initializer takes this slot's view.
     */
    val slabSlot: SlabSlot = run {
        val view: View = createView<SlotView>(a(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.b(view)
        }
        SlabSlot(view as SlotView)
    }

    /**
     * The sheet starts collapsed, does not skip the collapsed state, and with isFitToContents
     * sizes its expanded height to the content.
     */
    val bottomSheetBehavior = BottomSheetBehavior<ScrollView>().apply {
        skipCollapsed = false
        state = BottomSheetBehavior.STATE_COLLAPSED
        isFitToContents = true
    }

    private val scrollView: ScrollView = run {
        val builder = ScrollViewBuilder(a(ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.b(builder)
        }
        // The first call sets only the top padding and keeps the other sides; the second then sets
        // left and right and keeps the top just written.
        builder.setPadding(builder.paddingLeft, b(16), builder.paddingRight, builder.paddingBottom)
        val horizontalPadding = b(16)
        builder.setPadding(horizontalPadding, builder.paddingTop, horizontalPadding, builder.paddingBottom)
        builder.i(R.drawable.passport_roundabout_bottomsheet_background)

        // The slot's view already exists, so the factory just hands it back.
        val slotView = slabSlot.f()
        val factory: (Context, Int, Int) -> View = { _, _, _ -> slotView }
        val included = factory(a(builder.ctx, 0), 0, 0)
        builder.b(included)
        // Existing params on the slot view are kept; only a view without any gets full width and
        // wrap-content height.
        included.layoutParams = included.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        builder
    }

    override fun ViewBuilder.g(): CoordinatorLayout {
        val coordinator = CoordinatorLayoutBuilder(a(this.ctx, 0), 0, 0)
        if (this is AddingViewBuilder) {
            this.b(coordinator)
        }
        coordinator.e(scrollView) {
            val params = coordinator.d(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The cast relies on the coordinator producing CoordinatorLayout params; setting the
            // behavior on them is what makes the coordinator treat the scroll view as a bottom
            // sheet.
            val coordinatorParams = params as CoordinatorLayout.LayoutParams
            coordinatorParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            coordinatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            coordinatorParams.behavior = bottomSheetBehavior
            layoutParams = params
        }
        return coordinator
    }
}

/*
 * Lays out a CoordinatorLayout whose single child is a NestedScrollView driven by a
 * BottomSheetBehavior, with a SlabSlot inside the scroll view for whatever slab is shown. The
 * behavior is configured as a field and attached to the scroll view's layout params when e()
 * builds the root. d() installs an insets listener on the root that caps the sheet's maximum
 * height at the screen height minus the status bar or cutout inset. The scroll view requests an
 * insets pass once it is attached, so that listener gets to run.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evraro.cookies.android.b
import com.evraro.slab.SlabSlot
import com.evraro.slab.SlotView
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.a
import com.evraro.visum.i
import com.evraro.visum.layouts.CoordinatorLayoutBuilder
import com.evraro.visum.layouts.b
import com.evraro.visum.ui.LayoutUi
import com.evraro.visum.ui.ViewBuilder
import com.yandex.passport.R
import com.yandex.passport.common.ui.view.NestedScrollViewBuilder

internal class RoundaboutBottomsheetUi(activity: Activity) : LayoutUi<CoordinatorLayout>(activity) {
    /**
     * Must stay declared before scrollView, because Kotlin runs property initializers in
     * declaration order and scrollView's initializer reads slabSlot to add its view.
     */
    val slabSlot = SlabSlot(
        SlotView(a(ctx, 0), null, 0, 0).also { (this as? AddingViewBuilder)?.b(it) }
    )
    /**
     * Collapsed state with a peek height of 0 keeps the sheet fully out of view until its state is
     * changed elsewhere. isFitToContents makes the expanded height follow the content height,
     * capped by the maxHeight set in d().
     */
    val bottomSheetBehavior = BottomSheetBehavior<View>(activity, null).apply {
        skipCollapsed = false
        peekHeight = 0
        state = BottomSheetBehavior.STATE_COLLAPSED
        isFitToContents = true
        maxWidth = RoundaboutSlab.maxWidth
    }
    /**
     * Adds the slot's view as the scroll view's only content, on the background drawable that
     * gives the sheet its look.
     */
    private val scrollView: NestedScrollView = NestedScrollViewBuilder(a(ctx, 0), 0, 0).apply {
        (this@RoundaboutBottomsheetUi as? AddingViewBuilder)?.b(this)
        i(R.drawable.passport_roundabout_bottomsheet_background)
        val view = slabSlot.e()
        b(view)
        // Existing layout params on the slot view are kept. Otherwise it spans the full width and
        // wraps its height, which lets the fit-to-contents sheet size itself to the slab.
        view.layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Until the view is attached there is no window to deliver insets from, so the request
        // waits for attachment.
        if (isAttachedToWindow) {
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself first, so the insets request fires only on the
                    // first attachment.
                    removeOnAttachStateChangeListener(this)
                    ViewCompat.requestApplyInsets(this@apply)
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }
    }

    /**
     * The listener is installed on the root, which receives insets before its children. This lets
     * it set the sheet's limit before the scroll view is laid out.
     */
    override fun CoordinatorLayout.d() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val typeMask = WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.statusBars()
            // For example, a screen 2400 px tall with an 80 px status bar gives the sheet a
            // maximum height of 2320 px.
            val cutoutInsets = insets.getInsets(typeMask)
            // Keep the sheet below the status bar / cutout and consume those insets.
            bottomSheetBehavior.maxHeight = this.b().resources.displayMetrics.heightPixels - cutoutInsets.top
            WindowInsetsCompat.Builder(insets)
                .setInsets(typeMask, Insets.of(0, 0, 0, 0))
                .build()
        }
    }

    /**
     * Builds the root on demand and adds the prebuilt scroll view with the bottom sheet behavior
     * attached.
     */
    override fun ViewBuilder.e(): CoordinatorLayout = CoordinatorLayoutBuilder(a(ctx, 0), 0, 0).apply {
        (this@e as? AddingViewBuilder)?.b(this)
        m(scrollView) {
            // The params are created as wrap-content by both sizes. The cast below needs them to
            // be CoordinatorLayout.LayoutParams, since only those can carry a behavior.
            val params = k(-2, -2)
            (params as CoordinatorLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Attaching the behavior here is what makes the scroll view act as a bottom sheet
                // inside the CoordinatorLayout.
                behavior = bottomSheetBehavior
                // When maxWidth is narrower than the screen, the sheet sits centred rather than
                // against one edge.
                this.gravity = Gravity.CENTER_HORIZONTAL
                b(this@m.resources.getDimensionPixelOffset(R.dimen.passport_bottom_sheet_margin_horizontal))
            }
            this.layoutParams = params
        }
    }
}

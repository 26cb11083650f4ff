/*
 * Base bottom sheet fragment that clears the background behind its content view. When
 * UiUtil.needsExpandedSheet reports it for that view, the fragment forces the sheet open and
 * treats a later collapse or hide as a cancel. The sheet behavior is looked up again from the
 * dialog's design_bottom_sheet container each time it is needed, so nothing is cached across
 * dialog instances.
 */
package com.yandex.passport.internal.ui.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yandex.passport.legacy.UiUtil

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Null when the fragment has no dialog yet; if a dialog exists but lacks the material sheet
     * container, the !! throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() {
            val dialog = dialog as BottomSheetDialog? ?: return null
            val layout: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
            return BottomSheetBehavior.from(layout!!)
        }

    /**
     * Expands the sheet and cancels the dialog once it gets collapsed or hidden.
     */
    private fun expandBottomSheet(fragment: BaseBottomSheetDialogFragment) {
        // Does nothing while no dialog is attached.
        val behavior = fragment.bottomSheetBehavior ?: return
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet down to collapsed or hidden is routed to onCancel with
                    // the fragment's own dialog, so it acts like a user cancel.
                    fragment.onCancel(fragment.dialog!!)
                }
            }

            override fun onSlide(view: View, slideOffset: Float) {}
        })
    }

    /**
     * Unlike expandBottomSheet, this installs no state callback, and it silently does nothing when
     * there is no dialog.
     */
    fun expand() {
        val behavior = bottomSheetBehavior
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view!!
        val parent = view.parent as View
        // Color value 0 is fully transparent, so only the content view's own background shows.
        parent.setBackgroundColor(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (UiUtil.needsExpandedSheet(view)) {
            val fragment = this
            // Deferred through the view's message queue so expansion runs after the current view
            // setup has finished.
            view.post { expandBottomSheet(fragment) }
        }
    }
}

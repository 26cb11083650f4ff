package com.evraro.slab

import android.view.ViewGroup

/**
 * Shows one slab at a time in [view]; [insert] replaces the one shown.
 */
class SlabSlot(val view: SlotView) {

    var currentSlab: Slab? = null
        private set

    fun insert(slab: Slab): Slab {
        if (slab === currentSlab) return slab
        view.removeAllViews()
        val child = slab.rootView
        (child.parent as? ViewGroup)?.removeView(child)
        view.addView(
            child,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        currentSlab = slab
        return slab
    }
}

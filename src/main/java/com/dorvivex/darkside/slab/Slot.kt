package com.dorvivex.darkside.slab

import android.view.View

/**
 * A place in the view tree that one slab's view takes; [switchTo] puts another slab there.
 */
internal interface Slot {
    fun switchTo(slab: Slab): Slot

    fun getView(): View

    fun isSwitched(): Boolean

    fun setListener(listener: (Slab, Any, SlabAsSlot) -> Unit)
}

package com.evraro.slab

import android.view.View

/**
 * A place in the view tree that one slab's view takes; [move] puts another slab there.
 */
interface Slot {
    fun move(toSlab: Slab): Slot

    fun getView(): View

    fun isTransferred(): Boolean

    fun setTransferListener(listener: (Slab, Any?, SlabAsSlot) -> Unit)
}

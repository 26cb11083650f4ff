package com.evraro.slab

import android.view.View

public class SlabAsSlot internal constructor(
    private val currentSlab: Slab,
    private val currentView: View
) : Slot {
    private var transferListener: ((Slab, Any?, SlabAsSlot) -> Unit)? = null

    private var transferred = false

    override fun move(toSlab: Slab): Slot {
        // Moving to the same slab returns this slot unchanged, without calling the listener or
        // marking it transferred.
        if (toSlab === currentSlab) {
            return this
        }
        // The cast throws ClassCastException if the transferred slot is not a SlabAsSlot.
        val newSlab = currentSlab.transferSlot(toSlab) as SlabAsSlot
        transferListener?.invoke(toSlab, toSlab.argument(), newSlab)
        // Clearing the listener means it fires at most once per slot.
        transferListener = null
        transferred = true
        return newSlab
    }

    override fun getView(): View {
        // Throws IllegalStateException if the view has no parent.
        checkNotNull(currentView.parent)
        return currentView
    }

    override fun isTransferred(): Boolean {
        return transferred
    }

    /**
     * Sets a listener for a transfer of argument.
     * The transfer will happen if [move] is called.
     * The listener will be called with next slab, transferred argument and next slot.
     */
    override fun setTransferListener(listener: (Slab, Any?, SlabAsSlot) -> Unit) {
        transferListener = listener
    }
}

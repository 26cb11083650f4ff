/*
 * Presents a slab and its view as a Slot. Switching asks the current slab to replace itself,
 * passes the new slab, its content and the returned slot to the listener, then marks this slot
 * switched.
 */
package com.dorvivex.darkside.slab

import android.view.View

internal class SlabAsSlot(
    private val currentSlab: Slab,
    private val currentView: View
) : Slot {
    private var switched = false

    private var listener: ((Slab, Any, SlabAsSlot) -> Unit)? = null

    override fun isSwitched(): Boolean = switched

    override fun setListener(listener: (Slab, Any, SlabAsSlot) -> Unit) {
        this.listener = listener
    }

    override fun switchTo(slab: Slab): Slot {
        if (slab === currentSlab) return this
        val result = currentSlab.replaceWith(slab) as SlabAsSlot
        listener?.invoke(slab, slab.content(), result)
        // Cleared so this listener fires at most once.
        listener = null
        switched = true
        return result
    }

    override fun getView(): View {
        // The view is only usable while it is still inside a parent.
        checkNotNull(currentView.parent)
        return currentView
    }
}

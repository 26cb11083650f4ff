package com.evraro.slab

import android.content.res.Configuration

/**
 * A [SlabLifecycle] bound to a [SlotView]: listeners given to [doOnSlotViewAttached] run with the
 * bound view each time [notifySlotViewAttached] is called.
 */
internal open class SlabViewLifecycle : SlabLifecycle {

    private var slotView: SlotView? = null

    private val attachListeners = mutableListOf<(SlotView) -> Unit>()

    fun bindSlotView(view: SlotView) {
        slotView = view
    }

    fun doOnSlotViewAttached(listener: (SlotView) -> Unit) {
        attachListeners += listener
    }

    protected fun notifySlotViewAttached() {
        val view = slotView ?: return
        attachListeners.toList().forEach { it(view) }
    }

    override fun onAttach() {}

    override fun onDetach() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onPause() {}

    override fun onResume() {}

    override fun onStart() {}

    override fun onStop() {}
}

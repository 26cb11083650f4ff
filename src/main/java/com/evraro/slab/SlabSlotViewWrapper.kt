package com.evraro.slab

/**
 * Wraps a foreign [SlotView].
 *
 * [onAttach] is invoked with the wrapped [SlotView] when this lifecycle is attached.
 */
internal class SlabSlotViewWrapper(
    private val wrapped: SlotView,
    private val onAttach: (SlotView) -> Unit
) : SlabViewLifecycle() {

    /**
     * Binding in init ensures the wrapped view is bound before any lifecycle call.
     */
    init {
        bindSlotView(wrapped)
    }

    override fun onAttach() {
        super.onAttach()
        // The callback runs after the base attach and before notifySlotViewAttached.
        onAttach.invoke(wrapped)
        notifySlotViewAttached()
    }
}

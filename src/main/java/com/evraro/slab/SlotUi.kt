package com.evraro.slab

import android.content.Context
import com.evraro.visum.ui.Ui

/**
 * A Ui that is only a [SlotView], with the [slot] to insert slabs into it.
 */
open class SlotUi(context: Context) : Ui<SlotView> {

    val slot = SlabSlot(SlotView(context))

    override val root: SlotView
        get() = slot.view
}

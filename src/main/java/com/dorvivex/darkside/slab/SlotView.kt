package com.dorvivex.darkside.slab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame a [SlabSlot] shows its slab in.
 */
open class SlotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)

package com.dorvivex.darkside.cookies.recycler

import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.cookies.interfaces.Bindable
import com.dorvivex.darkside.slab.Slab

/**
 * View holder for the slab's view that delegates binding to [bindable].
 */
class ChunkViewHolder<T>(slab: Slab, private val bindable: Bindable<T>) : RecyclerView.ViewHolder(slab.view), Bindable<T> {
    /**
     * The holder itself is the Bindable the adapter calls, so all binding goes through the slab's
     * bindable.
     */
    override fun bind(data: T) {
        bindable.bind(data)
    }
}

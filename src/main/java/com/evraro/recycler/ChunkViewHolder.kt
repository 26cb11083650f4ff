/*
 * Presents a slab's root view as a RecyclerView holder and passes each bind call on to the given
 * bindable.
 */
package com.evraro.recycler

import androidx.recyclerview.widget.RecyclerView
import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.Slab

class ChunkViewHolder<T>(slab: Slab, private val bindable: Bindable<T>): RecyclerView.ViewHolder(slab.rootView), Bindable<T> {

    override fun bind(data: T) {
        bindable.bind(data)
    }
}

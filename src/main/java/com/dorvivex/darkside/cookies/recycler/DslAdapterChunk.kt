package com.dorvivex.darkside.cookies.recycler

import android.content.Context
import com.dorvivex.darkside.cookies.interfaces.Bindable
import com.dorvivex.darkside.slab.BindableSlab

/**
 * A chunk whose view holders are slabs made by [slabFactory]; it takes the items [isForViewType]
 * accepts, and each one is bound to the slab as [I].
 */
class DslAdapterChunk<T, I : T>(
    private val slabFactory: (Context) -> BindableSlab<*, *, I>,
    private val isForViewType: (T) -> Boolean
) : AdapterChunk<T> {

    override fun createViewHolder(context: Context): ChunkViewHolder<T> {
        val slab = slabFactory(context)
        return ChunkViewHolder(slab, object : Bindable<T> {
            @Suppress("UNCHECKED_CAST")
            override fun bind(data: T) {
                slab.bind(data as I)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun accepts(item: Any): Boolean = isForViewType(item as T)
}

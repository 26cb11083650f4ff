package com.evraro.recycler

import android.content.Context
import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.BindableSlab

/**
 * Each item the chunk accepts is handed to the slab as I, the item type the slab binds.
 */
class DslAdapterChunk<T, I : T>(
    private val slabFactory: (Context) -> BindableSlab<*, *, I>,
    private val isForViewTypeDelegate: (T?) -> Boolean
) : AdapterChunk<T> {

    override fun createViewHolder(context: Context): ChunkViewHolder<T> {
        val slab = slabFactory(context)

        return ChunkViewHolder(
            slab = slab,
            bindable = Bindable { data ->
                @Suppress("UNCHECKED_CAST")
                slab.bind(data as I)
            }
        )
    }

    /**
     * The generic cast is unchecked, so the delegate may receive items of any type and must handle
     * them.
     */
    override fun acceptsItem(item: Any?): Boolean = isForViewTypeDelegate(item as T?)
}

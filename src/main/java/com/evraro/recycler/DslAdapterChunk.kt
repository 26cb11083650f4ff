package com.evraro.recycler

import android.content.Context
import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.BindableSlab

/**
 * Each item is handed to the slab as Any?, so any T reaches it unchanged.
 */
class DslAdapterChunk<T, I : T>(
    private val slabFactory: (Context) -> BindableSlab<*, *, Any?>,
    private val isForViewTypeDelegate: (T?) -> Boolean
) : AdapterChunk<T> {

    override fun createViewHolder(context: Context): ChunkViewHolder<T> {
        val slab = slabFactory(context)

        return ChunkViewHolder(
            slab = slab,
            bindable = Bindable { data ->
                slab.bind(data)
            }
        )
    }

    /**
     * The generic cast is unchecked, so the delegate may receive items of any type and must handle
     * them.
     */
    override fun acceptsItem(item: Any?): Boolean = isForViewTypeDelegate(item as T?)
}

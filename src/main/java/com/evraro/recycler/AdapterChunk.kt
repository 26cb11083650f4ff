/*
 * Defines one view type by saying which items it accepts and how to build their holder.
 */
package com.evraro.recycler

import android.content.Context

interface AdapterChunk<T> {
    fun createViewHolder(context: Context): ChunkViewHolder<T>
    fun acceptsItem(item: Any?): Boolean
}

/*
 * One view type: which items it claims and how it builds holders for them.
 */
package com.dorvivex.darkside.cookies.recycler

import android.content.Context

interface AdapterChunk<T> {
    fun createViewHolder(context: Context): ChunkViewHolder<T>
    fun accepts(item: Any): Boolean
}

/*
 * Drives a RecyclerView list through chunks that each claim some items and build holders for them.
 * An item's view type is the index of the first chunk that accepts it, and holder creation looks
 * that chunk up by the same index, so the chunk list must keep its order. Lists are copied before
 * ListAdapter diffs them, so later changes to the caller's list do not reach the adapter.
 */
package com.dorvivex.darkside.cookies.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dorvivex.darkside.cookies.interfaces.Bindable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class ChunkedAdapter<D : Any> (
    protected open val chunks: List<AdapterChunk<D>> = emptyList(),
    initial: List<D> = emptyList()
) : ListAdapter<D, ChunkViewHolder<D>> (DiffCallback()), Bindable<@JvmWildcard List<D>> {

    init {
        if (initial.isNotEmpty()) {
            submitList(initial.toList())
        }
    }

    /**
     * Final, so the submit made from init never runs a subclass override before that subclass is
     * set up.
     */
    final override fun submitList(list: List<D>?) {
        super.submitList(list)
    }

    override fun bind(data: List<D>) {
        submitList(data.toList())
    }

    /**
     * Suspends until ListAdapter's commit callback fires for the copied list, and resumes only
     * while the caller is still active.
     */
    suspend fun bindAndWait(data: Collection<D>) {
        return suspendCancellableCoroutine { cont ->
            submitList(data.toList()) {
                if (cont.isActive) cont.resume(Unit)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The first accepting chunk wins; if no chunk accepts the item, error throws
        // IllegalStateException.
        chunks.forEachIndexed { chunkIndex, chunk ->
            if (chunk.accepts(item)) {
                return chunkIndex
            }
        }
        error("No matching chunk for item $item at position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChunkViewHolder<D> {
        val chunk = chunks[viewType]
        return chunk.createViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: ChunkViewHolder<D>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}

/*
 * A diffing list adapter that sends each item to the first chunk that accepts it. That chunk's
 * index is used as the view type and also selects the chunk that builds the holder in
 * onCreateViewHolder.
 */
package com.evraro.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.evraro.cookies.interfaces.Bindable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class ChunkedAdapter<D>(
    protected open val chunks: List<AdapterChunk<D>> = emptyList(),
    initial: List<D> = emptyList()
) : ListAdapter<D, ChunkViewHolder<D>>(DiffCallback()), Bindable<List<D>> {

    init {
        if (initial.isNotEmpty()) {
            // The list is copied, so later changes to the caller's list do not reach the differ.
            submitList(initial.toList())
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The first accepting chunk wins, so chunk order matters; a null item fails the !!, and an
        // item no chunk accepts throws.
        return chunks.indexOfFirst { it.acceptsItem(item!!) }
            .takeIf { it >= 0 }
            ?: error("No matching chunk for item $item at position $position")
    }

    override fun bind(data: List<D>) {
        submitList(data.toList())
    }

    /**
     * Suspends until the differ has committed the list; the isActive check skips resuming once the
     * coroutine is cancelled.
     */
    suspend fun bindAndWait(data: Collection<D>) = suspendCancellableCoroutine<Unit> { cont ->
        submitList(data.toList()) {
            if (cont.isActive)
                cont.resume(Unit)
        }
    }

    final override fun submitList(list: List<D>?) {
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: ChunkViewHolder<D>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChunkViewHolder<D> {
        return chunks[viewType].createViewHolder(parent.context)
    }
}

/*
 * Turns any change in a RecyclerView adapter's data into a Flow<Unit> signal by registering an
 * AdapterDataObserver while the flow is collected. The observer is removed when collection stops.
 */
package ru.yandex.rasp.util

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun RecyclerView.onDataChangedFlow(): Flow<Unit> {
    return channelFlow {
        // Every change callback, whatever its range or payload, sends the same Unit. Collectors
        // learn only that something changed, not what changed.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // trySend does not suspend, so if the channel buffer is full because the collector
                // lags, that signal is dropped.
                trySend(Unit)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                trySend(Unit)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                trySend(Unit)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                trySend(Unit)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                trySend(Unit)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                trySend(Unit)
            }
        }

        // Only the adapter set when collection starts is observed. If the adapter is null, the
        // block ends without awaitClose and the flow completes without emitting.
        adapter?.apply {
            registerAdapterDataObserver(observer)
            // awaitClose keeps the flow open until the collector cancels, then unregisters the
            // observer so the adapter does not keep it alive.
            awaitClose {
                unregisterAdapterDataObserver(observer)
            }
        }
    }
}

/*
 * Reports list items whose target view comes onto the screen, calling a callback once each time an
 * item appears. While the lifecycle is at least STARTED, RecyclerItemsTracker merges scroll,
 * nested-scroll, page-visible and data-change signals into snapshots of the visible items. It
 * compares each snapshot with the one before and passes on only the items that are new. Items are
 * read through the provider given to setItemProvider and count only if they implement Trackable.
 * attachToRecycler starts the tracking.
 */
package ru.yandex.rasp.util

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

class RecyclerItemsTracker<ITEM>(
    private val lifecycle: Lifecycle,
    private val targetViewId: Int,
    private val nestedScrollOffsetChangedFlow: Flow<Int>,
    private val pageVisibleFlow: Flow<Unit>,
    private val onItemAppeared: (item: ITEM) -> Unit,
) {
    /**
     * The provider is read on every event, so replacing it affects later events without
     * reattaching. While it is null, nothing is tracked or reported.
     */
    private var itemProvider: ((position: Int) -> ITEM?)? = null
    private var trackingJob: Job? = null

    fun attachToRecycler(recyclerView: RecyclerView) {
        // Cancelling the old job keeps one recycler tracked at a time, and awaitClose then removes
        // the old scroll listener.
        trackingJob?.cancel()
        trackingJob = lifecycle.coroutineScope.launch {
            // Dropping below STARTED cancels collection and returning restarts it. scan then
            // starts from empty again, so items already on screen are reported again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                appearedItemsPositions(recyclerView)
                    .collect { item -> notifyTrackerListener(item) }
            }
        }
    }

    fun setItemProvider(itemProvider: ((position: Int) -> ITEM?)?) {
        this.itemProvider = itemProvider
    }

    /**
     * The scan diff works by tracking id. For example, a previous snapshot A,B,C and a current one
     * B,C,D give appeared D. flatMapLatest then emits the appeared items one at a time.
     */
    private fun appearedItemsPositions(recycler: RecyclerView) =
        merge(
            onScrollEvents(recycler),
            onNestedScrollEvents(recycler),
            onPageSelectedEvents(recycler),
            onDataChangedEvents(recycler)
        )
            .onStart {
                // Seeds the current snapshot, so items already visible at attach time are reported
                // without waiting for a scroll.
                visibleItems(recycler)?.let { emit(it) }
            }
            .distinctUntilChanged()
            .map { VisibleItemsWithDiff(visibleItems = it) }
            .scan(VisibleItemsWithDiff()) { prev, cur ->
                cur.copy(appearedItems = cur.visibleItems - prev.visibleItems.toSet())
            }
            .flatMapLatest { it.appearedItems.asFlow() }

    private fun onScrollEvents(recycler: RecyclerView): Flow<List<VisibleItem>> {
        return callbackFlow {
            val listener = object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Runs on every scroll callback without debounce. distinctUntilChanged
                    // downstream drops snapshots that repeat the previous one.
                    visibleItems(recycler)?.let { trySend(it) }
                }
            }

            recycler.addOnScrollListener(listener)

            awaitClose {
                recycler.removeOnScrollListener(listener)
            }
        }
    }

    private fun onNestedScrollEvents(recycler: RecyclerView): Flow<List<VisibleItem>> {
        // A burst of offset changes gives a single snapshot once 50 ms pass with no new value.
        return nestedScrollOffsetChangedFlow
            .debounce(50)
            .mapNotNull { visibleItems(recycler) }
    }

    private fun onPageSelectedEvents(recycler: RecyclerView): Flow<List<VisibleItem>> {
        return pageVisibleFlow
            .debounce(50)
            .mapNotNull { visibleItems(recycler) }
    }

    private fun onDataChangedEvents(recycler: RecyclerView): Flow<List<VisibleItem>> {
        return recycler.onDataChangedFlow()
            .debounce(50)
            .mapNotNull { visibleItems(recycler) }
    }

    /**
     * Gives null when the layout manager is not a LinearLayoutManager, and callers drop that null.
     */
    private fun visibleItems(recyclerView: RecyclerView) =
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            visibleItemsInRange(
                range = IntRange(
                    start = layoutManager.findFirstVisibleItemPosition(),
                    endInclusive = layoutManager.findLastVisibleItemPosition()
                ),
                recycler = recyclerView,
                targetViewId = targetViewId
            )
        }

    private fun visibleItemsInRange(
        range: IntRange,
        recycler: RecyclerView,
        targetViewId: Int
    ): List<VisibleItem> {
        val visiblePositions = filterVisiblePositions(range, recycler, targetViewId)
        return toVisibleItems(visiblePositions)
    }

    private fun filterVisiblePositions(
        range: IntRange,
        recycler: RecyclerView,
        targetViewId: Int
    ) = range.filter {
        val visibleRect = Rect()
        // A position is kept only if its holder is laid out, the holder has the target view, and
        // some part of that view is on screen. A partly visible view counts.
        val visible = recycler
            .findViewHolderForLayoutPosition(it)
            ?.itemView
            ?.findViewById<View>(targetViewId)
            ?.getGlobalVisibleRect(visibleRect)
        visible == true
    }

    private fun toVisibleItems(visiblePositions: List<Int>): List<VisibleItem> = visiblePositions
        .mapNotNull { position: Int ->
            itemProvider?.invoke(position)
                ?.let { appearedItem ->
                    if (appearedItem is Trackable) {
                        VisibleItem(
                            trackingId = appearedItem.trackingId,
                            positionInAdapter = position
                        )
                    } else {
                        null
                    }
                }
        }

    private fun notifyTrackerListener(appearedItem: VisibleItem) {
        // Looks the item up again at its recorded adapter position. A null provider or result
        // means no callback.
        itemProvider?.invoke(appearedItem.positionInAdapter)?.let { onItemAppeared(it) }
    }

    private class VisibleItem(
        private val trackingId: String,
        val positionInAdapter: Int,
    ) {
        // Items are identified by tracking id only, regardless of their position
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as VisibleItem
            // List subtraction and distinctUntilChanged depend on this equality, so an item that
            // only moved is still treated as already visible.
            return trackingId == other.trackingId
        }

        override fun hashCode(): Int = trackingId.hashCode()

        override fun toString(): String =
            "VisibleItem(trackingId=$trackingId, positionInAdapter=$positionInAdapter)"
    }

    /**
     * Holds the full snapshot together with the items new since the previous one. scan's empty
     * initial value means the first snapshot counts entirely as appeared.
     */
    private data class VisibleItemsWithDiff(
        val visibleItems: List<VisibleItem> = emptyList(),
        val appearedItems: List<VisibleItem> = emptyList(),
    )

    /**
     * Only items implementing this are tracked. Items with equal ids are treated as one item.
     */
    interface Trackable {
        val trackingId: String
    }
}

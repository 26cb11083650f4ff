/*
 * A one-span grid layout manager that lets subclasses switch each scroll axis on or off, widen the
 * area laid out beyond the viewport, and detect when the lowest child reaches the viewport bottom.
 * After each layout pass that layoutEnabledProvider allows, onLayoutChildren records the item
 * count and calls checkReachedEnd. That method posts scrollEndCallback through handler.
 * callbackPending, shared by these methods and onScrollStateChanged, keeps the callback from being
 * posted again until the count grows or scrolling goes idle.
 */
package just.adapter.scroll

import android.graphics.Rect
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import just.adapter.RecyclerViewLayoutHelper

/**
 * The lateinit providers and the handler must be assigned before the first layout or scroll pass.
 * Otherwise reading them throws UninitializedPropertyAccessException. Subclasses assign them.
 */
open class ScrollControlGridLayoutManager protected constructor(): GridLayoutManager(null, 1), RecyclerViewLayoutHelper {

    /**
     * Read on each extra-space pass, and its value is added to every entry of extraLayoutSpace.
     */
    protected lateinit var extraSpaceProvider: () -> Int
    /**
     * Pixels above the bottom edge that already count as the end: with height 1000 and offset 200,
     * the callback fires once the lowest child bottom is at 800 or more.
     */
    protected lateinit var bottomOffsetProvider: () -> Int
    protected var scrollEndCallback: (() -> Unit)? = null
    /**
     * Returning null falls back to the superclass answer.
     */
    protected lateinit var predictiveAnimationsProvider: () -> Boolean?
    protected lateinit var layoutEnabledProvider: () -> Boolean
    protected var verticalEnabled = false
    protected var horizontalEnabled = false
    protected lateinit var handler: Handler
    /**
     * Blocks repeat posts of scrollEndCallback.
     */
    private var callbackPending = false
    private var lastItemCount = 0

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        // When layout is disabled, the superclass amounts stand unchanged.
        if(!layoutEnabledProvider()) return
        val extraSpace = extraSpaceProvider()
        for(i in extraLayoutSpace.indices)
            extraLayoutSpace[i] += extraSpace
    }

    override fun calculateItemDecorationsForChild(child: View, outRect: Rect) {
        super.calculateItemDecorationsForChild(child, outRect)
    }

    override fun canScrollHorizontally(): Boolean {
        return isHorizontalScrollEnabled() && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isVerticalScrollEnabled() && super.canScrollVertically()
    }

    override fun firstVisibleItemPosition(): Int {
        return findFirstVisibleItemPosition()
    }

    fun isHorizontalScrollEnabled(): Boolean {
        return horizontalEnabled
    }

    fun isVerticalScrollEnabled(): Boolean {
        return verticalEnabled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        if(!layoutEnabledProvider()) return
        val itemCount = state.itemCount
        // A larger count means new items arrived, so reaching the end may post the callback again.
        if(itemCount > this.lastItemCount) callbackPending = false
        lastItemCount = itemCount
        checkReachedEnd(state)
    }

    private fun checkReachedEnd(state: RecyclerView.State) {
        val bottomOffset = bottomOffsetProvider()
        val itemCount = state.itemCount
        if(scrollEndCallback == null || callbackPending || itemCount == 0 || childCount == 0) return
        // Takes the largest decorated bottom of all attached children, so the lowest edge counts
        // whatever the child order.
        var bottom = Int.MIN_VALUE
        for(i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childBottom = getDecoratedBottom(child)
            if(childBottom > bottom) bottom = childBottom
        }
        if(bottom < height - bottomOffset) return
        callbackPending = true
        // Posting runs the callback after this layout pass has returned, not inside it.
        handler.post {scrollEndCallback!!.invoke()}
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Idle clears the guard, so a later layout at the end can fire again.
        if(state == RecyclerView.SCROLL_STATE_IDLE) callbackPending = false
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return predictiveAnimationsProvider() ?: super.supportsPredictiveItemAnimations()
    }

}

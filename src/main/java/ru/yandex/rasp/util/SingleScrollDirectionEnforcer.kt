/*
 * Stops a RecyclerView that scrolls along one axis when the user's gesture runs mainly along the
 * other axis. One instance serves as both touch listener and scroll listener.
 * onInterceptTouchEvent measures the gesture and sets directionLocked, and the next
 * onScrollStateChanged reads that flag to stop scrolling. It never intercepts touches, so the
 * RecyclerView and its children still get every event.
 */
package ru.yandex.rasp.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import kotlin.math.abs
import kotlin.math.ceil

/**
 * A single-direction scroll enforcer for use with a [RecyclerView] that scrolls along one axis.
 * When the gesture moves mainly along the other axis, the [RecyclerView] scrolling is stopped.
 */
class SingleScrollDirectionEnforcer private constructor() : OnScrollListener(), OnItemTouchListener {

    /**
     * Set by the touch side and consumed, then reset, by the next scroll state change.
     */
    private var directionLocked = false
    /**
     * Updated from onScrollStateChanged. While it is dragging, the deltas below stop updating.
     */
    private var scrollState = 0

    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Gesture origin in pixels, rounded up with ceil.
     */
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                downX = ceil(e.x).toInt()
                downY = ceil(e.y).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // If the active pointer is no longer in the event, index is -1 and the last deltas
                // are reused.
                val index = e.findPointerIndex(activePointerId)
                // Deltas freeze once dragging starts, so the lock decision rests on movement
                // measured before the drag began.
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val x = ceil(e.getX(index)).toInt()
                    val y = ceil(e.getY(index)).toInt()
                    deltaX = x - downX
                    deltaY = y - downY
                }
                val layoutManager = rv.layoutManager
                if (layoutManager != null) {
                    val canScrollHorizontally = layoutManager.canScrollHorizontally()
                    val canScrollVertically = layoutManager.canScrollVertically()
                    // True when the layout manager scrolls along exactly one axis. Two-axis and
                    // non-scrolling layouts are never locked.
                    val isDegenerate = canScrollHorizontally != canScrollVertically
                    val scrolledHorizontal = canScrollHorizontally && abs(deltaY) > abs(deltaX)
                    // For example, in a vertical list with a press at (100,100) and a move to
                    // (130,110), deltaX is 30 and deltaY is 10, so the gesture counts as sideways
                    // and locks.
                    val scrolledVertical = canScrollVertically && abs(deltaX) > abs(deltaY)
                    if (isDegenerate && (scrolledHorizontal || scrolledVertical)) {
                        // Direction is locked.  Stops the scrolling so we don't wiggle back and
                        // forth.  See onScrollStateChanged.
                        directionLocked = true
                        return false
                    }
                }
            }

            // A second finger becomes the tracked pointer, and the origin moves to where it
            // touched down.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)
                downX = ceil(e.getX(actionIndex)).toInt()
                downY = ceil(e.getY(actionIndex)).toInt()
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // not needed
    }

    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        scrollState = newState
        if (directionLocked) {
            // Stopping on the state change that follows the lock halts the fling or drag that the
            // cross-axis gesture started.
            rv.stopScroll()
            directionLocked = false
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // not needed
    }

    companion object {
        /**
         * The constructor is private, so this is the way to create the enforcer. It registers the
         * same instance for both callbacks, which share state. There is no matching detach.
         */
        fun attach(recyclerView: RecyclerView) {
            val scrollListener = SingleScrollDirectionEnforcer()
            recyclerView.addOnItemTouchListener(scrollListener)
            recyclerView.addOnScrollListener(scrollListener)
        }
    }
}

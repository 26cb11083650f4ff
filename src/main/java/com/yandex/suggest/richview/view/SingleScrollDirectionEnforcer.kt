/*
 * Touch callbacks record the active pointer's down point and how far it has moved since. When the
 * state turns from idle to dragging, the scroll callback checks that offset and calls stopScroll
 * if the larger movement is along the axis the layout manager cannot scroll. Both roles must share
 * one instance and its fields, which attach sets up.
 */
package com.yandex.suggest.richview.view

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Stop an initial drag of the [RecyclerView] if movement direction doesn't match
 * [RecyclerView.LayoutManager] supported scroll directions.
 */
class SingleScrollDirectionEnforcer private constructor() : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    /**
     * Last state passed to onScrollStateChanged; it starts at 0, the idle state.
     */
    private var scrollState = 0
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var activePointerId = -1

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = motionEvent.getPointerId(0)
                // Adding 0.5 and then truncating rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                downX = (motionEvent.x + 0.5f).toInt()
                downY = (motionEvent.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = motionEvent.actionIndex
                // A newly added finger becomes the tracked pointer and resets the origin, so
                // deltas are measured from where that finger touched.
                activePointerId = motionEvent.getPointerId(actionIndex)
                downX = (motionEvent.getX(actionIndex) + 0.5f).toInt()
                downY = (motionEvent.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val actionIndex = motionEvent.findPointerIndex(activePointerId)
                // A negative index means the tracked pointer is absent from this event. Deltas
                // also stop updating once dragging starts, so they keep the values seen just
                // before the drag began.
                if (actionIndex >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    val nextX = (motionEvent.getX(actionIndex) + 0.5f).toInt()
                    val nextY = (motionEvent.getY(actionIndex) + 0.5f).toInt()
                    deltaX = nextX - downX
                    deltaY = nextY - downY
                }
            }
        }

        // Never intercepts, so RecyclerView still handles every gesture itself.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no op
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        // no op
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val lastState = scrollState
        scrollState = newState

        // Only a drag that starts from idle is checked; entering dragging from any other state is
        // left alone.
        if (lastState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager ?: return

            val canScrollHorizontally = layoutManager.canScrollHorizontally()
            val canScrollVertically = layoutManager.canScrollVertically()
            // True when exactly one axis scrolls. E.g. a horizontal-only list with deltaX 5 and
            // deltaY 20 makes validVerticalScroll true, so stopScroll cancels the drag.
            val singleDirectionScroll = canScrollHorizontally != canScrollVertically
            val validVerticalScroll = canScrollHorizontally && abs(deltaY) > abs(deltaX)
            val validHorizontalScroll = canScrollVertically && abs(deltaX) > abs(deltaY)

            if (singleDirectionScroll && (validVerticalScroll || validHorizontalScroll)) {
                recyclerView.stopScroll()
            }
        }
    }

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView) {
            val enforcer = SingleScrollDirectionEnforcer()
            recyclerView.addOnItemTouchListener(enforcer)
            recyclerView.addOnScrollListener(enforcer)
        }
    }
}

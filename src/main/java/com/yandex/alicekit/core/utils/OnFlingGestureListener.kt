package com.yandex.alicekit.core.utils

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Base class for listen fling gestures by velocity threshold
 */
open class OnFlingGestureListener : GestureDetector.OnGestureListener {
    /**
     * Velocity threshold. Calls [onSwipeRight] or [onSwipeLeft]
     * only if velocity is larger than [velocityThreshold]
     */
    private val velocityThreshold = 500f

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning true claims the touch so a later fling can still be detected.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * Only mostly horizontal flings are handled; vertical ones are ignored.
     */
    final override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        val deltaY = e2.y - e1.y
        val deltaX = e2.x - e1.x
        // Mostly vertical drags are rejected; equal horizontal and vertical distances count as
        // horizontal.
        return if (abs(deltaX) < abs(deltaY)) {
            false
        } else {
            when {
                // Velocity is in pixels per second; positive X moves right.
                velocityX > velocityThreshold -> {
                    onSwipeRight()
                    true
                }
                velocityX < -velocityThreshold -> {
                    onSwipeLeft()
                    true
                }
                else -> {
                    // Horizontal but within 500 either way, so the fling is not consumed.
                    false
                }
            }
        }
    }

    open fun onSwipeRight() {
    }

    open fun onSwipeLeft() {
    }
}

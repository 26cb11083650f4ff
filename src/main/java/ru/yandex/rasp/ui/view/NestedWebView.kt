/*
 * A WebView that acts as an AndroidX nested scrolling child, so a scrolling parent can take part
 * of each vertical drag before and after the page scrolls. Every NestedScrollingChild call goes to
 * one NestedScrollingChildHelper. onTouchEvent calls startNestedScroll on down,
 * dispatchNestedPreScroll then dispatchNestedScroll on each move, and stopNestedScroll on up or
 * cancel. A copy of each event is shifted by how far the parent has moved the view, and that copy
 * is what the WebView scrolls by. When enableViewPagerDisabling is set, swipes on the nearest
 * ViewPager2 ancestor are switched off for the length of a touch.
 */
package ru.yandex.rasp.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import android.webkit.WebView
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class NestedWebView : WebView, NestedScrollingChild {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * When true, a touch down turns off user input on the nearest ViewPager2 ancestor, and up,
     * cancel or a qualifying overscroll turns it back on. When false, the pager is never changed.
     */
    var enableViewPagerDisabling: Boolean = false

    /**
     * The y of the previous event in unshifted view coordinates, corrected for parent movement.
     * Each move's delta is measured from it.
     */
    private var lastTouchY: Int = 0
    /**
     * Running total of how far the nested parent has moved this view during the current gesture.
     * Every event copy is shifted by this amount.
     */
    private var nestedOffsetY = 0

    private val scrollingChildHelper = NestedScrollingChildHelper(this)
    /**
     * Reused out-array for helper dispatches. Index 1 receives how far the view moved within its
     * window during the call.
     */
    private val offsetInWindow = IntArray(2)
    /**
     * Reused out-array. Index 1 receives the part of dy that the parent consumed in pre-scroll.
     */
    private val consumedScroll = IntArray(2)

    /**
     * The ancestor walk runs once, on first access, and its result is kept for the life of this
     * view.
     */
    private val closestViewPagerLazy by lazy { closestViewPager() }

    init {
        // Enabled at construction, so every startNestedScroll looks for a cooperating parent.
        scrollingChildHelper.setNestedScrollingEnabled(true)
    }

    /**
     * Walks up the parent chain and returns the first ViewPager2. It returns null if the root is
     * reached without finding one.
     */
    private fun closestViewPager(): ViewPager2? {
        var current: ViewParent? = parent
        while (current != null) {
            if (current is ViewPager2) return current
            current = current.parent
        }
        return null
    }

    private val closestViewPager: ViewPager2?
        get() = closestViewPagerLazy

    /**
     * Does nothing when the flag is off or when there is no pager ancestor.
     */
    private fun setViewPagerUserInputEnabled(enabled: Boolean) {
        if (enableViewPagerDisabling) {
            closestViewPager?.isUserInputEnabled = enabled
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return scrollingChildHelper.isNestedScrollingEnabled
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Pager input comes back when a horizontal scroll hit the page edge or the vertical
        // position is above zero. For example, a page already at its left edge reports clampedX,
        // and the pager can then take the swipe.
        if (clampedX || scrollY > 0) {
            setViewPagerUserInputEnabled(true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Works on a copy so that shifting it leaves the caller's event unchanged. The copy is
        // recycled once super has handled it.
        val trackedEvent = MotionEvent.obtain(event)
        val action = MotionEventCompat.getActionMasked(trackedEvent)
        if (action == MotionEvent.ACTION_DOWN) {
            // Cleared before the shift is applied, so each new gesture starts with unshifted
            // coordinates.
            nestedOffsetY = 0
        }
        // Read before the shift, so lastTouchY and dY stay in the view's own coordinates.
        val currentY = trackedEvent.y.toInt()
        // Shift the event by the distance already taken by the nested scrolling parent
        trackedEvent.offsetLocation(0f, nestedOffsetY.toFloat())
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                setViewPagerUserInputEnabled(false)
                lastTouchY = currentY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up, matching the scroll sign convention. Example:
                // last 500, now 480 gives dY 20.
                var dY = lastTouchY - currentY

                // Start with nested pre scrolling
                if (dispatchNestedPreScroll(0, dY, consumedScroll, offsetInWindow)) {
                    // Example: with dY 20 and the parent consuming 12, 8 is left for the scroll
                    // dispatch below.
                    dY -= consumedScroll[1]
                    // The parent moved the view by offsetInWindow[1], so that amount is taken out
                    // of the reference y. This stops the next delta from counting the view's own
                    // movement as finger travel.
                    lastTouchY = currentY - offsetInWindow[1]
                    trackedEvent.offsetLocation(0f, -offsetInWindow[1].toFloat())
                    nestedOffsetY += offsetInWindow[1]
                }

                // Pass the remaining scroll to the nested scrolling parent
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, dY, offsetInWindow)) {
                    // Adds the parent's new movement to the event copy and the running total, and
                    // moves lastTouchY by the same amount.
                    trackedEvent.offsetLocation(0f, offsetInWindow[1].toFloat())
                    nestedOffsetY += offsetInWindow[1]
                    lastTouchY -= offsetInWindow[1]
                }
            }
            // Ends the gesture by restoring pager input and closing the nested scroll, so the
            // parent gets no more dispatches.
            MotionEvent.ACTION_UP -> {
                setViewPagerUserInputEnabled(true)
                stopNestedScroll()
            }
            MotionEvent.ACTION_CANCEL -> {
                setViewPagerUserInputEnabled(true)
                stopNestedScroll()
            }
        }
        // The shifted copy, not the original event, drives the WebView's scrolling and clicks.
        val handled = super.onTouchEvent(trackedEvent)
        trackedEvent.recycle()
        return handled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        scrollingChildHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return scrollingChildHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll()
    }
}

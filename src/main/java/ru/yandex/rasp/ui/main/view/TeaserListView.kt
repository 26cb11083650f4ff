/*
 * A collapsible teaser panel with three states: collapsed, partially expanded with a title and an
 * expand button at minimum height, and fully expanded with the list, a close button and an
 * optional tappable bottom area. setTeaserState is the single entry point: it forces the collapsed
 * state when there are no teasers, and on a real change updateForState animates the height over
 * 250 ms through layoutParams before the state listener is notified. dispatchTouchEvent and
 * onTouchEvent compare the raw touch Y with the list's global visible rectangle, so gestures that
 * start inside the list are forwarded to the RecyclerView.
 */
package ru.yandex.rasp.ui.main.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.NestedScrollingChild
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.decoration.OffsetBeforeVerticalDecoration
import ru.yandex.rasp.data.model.Teaser
import ru.yandex.rasp.ui.main.view.teaser.TeaserAdapter
import ru.yandex.rasp.util.AnalyticsUtil

@SuppressLint("ClickableViewAccessibility")
class TeaserListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Fires only when setTeaserState actually changes the state, never when the same state is
     * requested again.
     */
    interface OnStateChangedListener {
        fun onStateChanged()
    }

    private val teaserCloseBtnView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.teaserCloseBtn) }
    private val teaserExpandBtnView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.teaserExpandBtn) }
    private val teaserTitleView: TextView by lazy { findViewById<TextView>(R.id.teaserTitle) }
    private val teaserRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.teaserRecyclerView) }
    private val expandedBottomOffsetView: View by lazy { findViewById<View>(R.id.expandedBottomOffsetView) }

    /**
     * Target height for full expansion; if left at 0, full expansion animates the panel down to
     * zero height.
     */
    var expandedMaxHeightPx: Int = 0
    var stateChangedListener: OnStateChangedListener? = null

    /**
     * The init call to setTeaserState(STATE_COLLAPSED) finds no change, so construction runs no
     * animation and no listener call.
     */
    private var teaserState: Int = STATE_COLLAPSED

    private val adapter: TeaserAdapter = TeaserAdapter()
    private val minHeight: Int = resources.getDimensionPixelSize(R.dimen.teaser_list_view_min_height)

    /**
     * Read only when full expansion begins, so changing it while already expanded takes effect on
     * the next expansion.
     */
    var visibleExpandedBottomOffset: Boolean = true
    private var touchEventData: StartTouchEventData? = null

    init {
        inflate(context, R.layout.view_layout_teaser, this)
        initViews()
        setTeaserState(STATE_COLLAPSED)
    }

    /**
     * True for both partial and full expansion.
     */
    fun isOpen(): Boolean = teaserState != STATE_COLLAPSED

    /**
     * Each branch animates from the current height. Collapsing only shrinks the height to 0 and
     * leaves the child views' visibility as it was.
     */
    private fun updateForState(oldState: Int, newState: Int) {
        when (newState) {
            STATE_COLLAPSED -> animateHeight(height, 0)
            STATE_EXPANDED_PARTIALLY -> {
                visibility = VISIBLE
                expandedBottomOffsetView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the close button's space, so the title does not
                // shift between states.
                teaserCloseBtnView.visibility = View.INVISIBLE
                teaserExpandBtnView.visibility = View.VISIBLE
                teaserRecyclerView.visibility = View.GONE
                teaserTitleView.visibility = View.VISIBLE
                animateHeight(height, minHeight)
            }
            STATE_EXPANDED_COMPLETE -> {
                teaserCloseBtnView.visibility = View.VISIBLE
                teaserExpandBtnView.visibility = View.GONE
                teaserRecyclerView.visibility = View.VISIBLE
                expandedBottomOffsetView.visibility =
                    when (visibleExpandedBottomOffset) {
                        false -> View.GONE
                        true -> View.VISIBLE
                    }
                visibility = VISIBLE
                animateHeight(height, expandedMaxHeightPx)
                // Every full expansion scrolls the list back to its first teaser.
                teaserRecyclerView.scrollToPosition(0)
            }
        }
    }

    private fun initViews() {

        teaserCloseBtnView.setOnClickListener {
            collapse()
        }

        teaserExpandBtnView.setOnClickListener {
            expand()
        }

        teaserRecyclerView.adapter = adapter
        teaserRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        teaserRecyclerView.isNestedScrollingEnabled = true

        val currentOffset = resources.getDimensionPixelSize(R.dimen.teaser_list_view_item_offset)
        teaserRecyclerView.addItemDecoration(
            OffsetBeforeVerticalDecoration(
                currentOffset,
                false,
                false
            )
        )

        // UP or MOVE on the bottom area collapses the panel without the analytics report that
        // collapse() sends. Returning true for every event, DOWN included, keeps the rest of the
        // gesture coming to this view.
        expandedBottomOffsetView.setOnTouchListener { _, event ->
            if (listOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE).contains(event.action)) {
                setTeaserState(STATE_COLLAPSED)
            }
            true
        }
    }

    private fun disableVerticalScrollBar() {
        teaserRecyclerView.isVerticalScrollBarEnabled = false
    }

    private fun enableVerticalScrollBar() {
        teaserRecyclerView.isVerticalScrollBarEnabled = true
    }

    /**
     * For example, with an empty adapter, a request for STATE_EXPANDED_COMPLETE stores
     * STATE_COLLAPSED; if the panel was already collapsed, nothing else happens. An Int outside
     * the three constants is stored and the listener is told, but no view changes.
     */
    fun setTeaserState(state: Int) {
        val oldState = teaserState
        // Without teasers the view always stays collapsed.
        val newState = when (hasTeasers()) {
            true -> state
            false -> STATE_COLLAPSED
        }
        teaserState = newState
        if (oldState != newState) {
            updateForState(oldState, newState)
            stateChangedListener?.onStateChanged()
        }
    }

    fun isExpanded(): Boolean = teaserState == STATE_EXPANDED_COMPLETE

    /**
     * True while the list holds teasers and is not collapsed.
     */
    fun hasVisibleTeasers(): Boolean = hasTeasers() && isOpen()

    /**
     * The close event is reported even when the state did not change.
     */
    private fun collapse() {
        setTeaserState(STATE_COLLAPSED)
        AnalyticsUtil.TeasersEvents.reportClose()
    }

    /**
     * Reported even when the state is forced to collapsed because there are no teasers.
     */
    private fun expand() {
        setTeaserState(STATE_EXPANDED_COMPLETE)
        AnalyticsUtil.TeasersEvents.reportSelectReadMore()
    }

    /**
     * For example, going from 0 to minHeight gives a 250 ms accelerating ramp. The scroll bar is
     * on while the animation runs and off once it ends or is cancelled.
     */
    private fun animateHeight(frameHeight: Int, newHeight: Int) {
        val animator = ValueAnimator.ofInt(frameHeight, newHeight)
            .setDuration(250)
            .apply {
                addUpdateListener {
                    updateHeightFromAnimation(it)
                }
            }

        AnimatorSet().apply {
            interpolator = AccelerateInterpolator()
            play(animator)
            addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                enableVerticalScrollBar()
            }

            override fun onAnimationEnd(animation: Animator) {
                disableVerticalScrollBar()
            }

            override fun onAnimationCancel(animation: Animator) {
                disableVerticalScrollBar()
            }

            override fun onAnimationStart(animation: Animator) {
                enableVerticalScrollBar()
            }
            })
            start()
        }
    }

    private fun updateHeightFromAnimation(animation: ValueAnimator) {
        // A value that is not an Int falls back to height 0.
        val newHeight = animation.animatedValue as? Int ?: 0
        layoutParams.height = newHeight
        requestLayout()
    }

    private fun hasTeasers(): Boolean = adapter.teasers.isNotEmpty()

    /**
     * The setter drops null entries, so [a, null, b] is stored as [a, b]. Setting teasers does not
     * change the state; an empty list takes effect on the next setTeaserState call.
     */
    var teasers: List<Teaser?>
        get() = adapter.teasers
        set(value) {
            adapter.teasers = value.filterNotNull()
        }

    // Consumes handled events only when they fall outside the visible list area.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The list bounds are taken in screen coordinates before dispatch. For example, with top
        // 400 and paddingTop 8, the list starts at raw Y 408. A handled touch at Y 300 returns
        // true, while a touch inside the list returns false even when a child handled it.
        val listRect = Rect()
        teaserRecyclerView.getGlobalVisibleRect(listRect)
        if (super.dispatchTouchEvent(ev)) {
            val listTopRaw = listRect.top + teaserRecyclerView.paddingTop
            val listBottomRaw = listRect.bottom - teaserRecyclerView.paddingBottom
            val touchY = ev.rawY.toInt()
            val outside = touchY < listTopRaw || touchY > listBottomRaw
            if (outside) {
                return true
            }
        }
        return false
    }

    // Forwards gestures that started inside the list to the RecyclerView.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listRect = Rect()
        teaserRecyclerView.getGlobalVisibleRect(listRect)
        val listTopRaw = listRect.top + teaserRecyclerView.paddingTop
        val listBottomRaw = listRect.bottom - teaserRecyclerView.paddingBottom
        val touchY = event.rawY.toInt()
        val touchInList = touchY >= listTopRaw && touchY <= listBottomRaw
        // DOWN records where the gesture began. Any later event whose downTime differs belongs to
        // another gesture and clears that record.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchEventData = StartTouchEventData(isTouchEventStartedInTeaserList = touchInList, downTime = event.downTime)
        } else if (touchEventData != null && touchEventData?.downTime != event.downTime) {
            touchEventData = null
        }
        val touchData = touchEventData
        // Forwarding happens only while the current point is inside the list, the gesture began
        // there and the event is not a cancel.
        if (touchInList && touchData != null && touchData.isTouchEventStartedInTeaserList && event.action != MotionEvent.ACTION_CANCEL) {
            teaserRecyclerView.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * downTime identifies which gesture the recorded start belongs to.
     */
    private data class StartTouchEventData(
        val isTouchEventStartedInTeaserList: Boolean,
        val downTime : Long
    )

    companion object {
        const val STATE_COLLAPSED = 1
        const val STATE_EXPANDED_PARTIALLY = 2
        const val STATE_EXPANDED_COMPLETE = 3
    }
}

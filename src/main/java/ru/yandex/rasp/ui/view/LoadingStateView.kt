/*
 * Shows a banner that reports loading progress, a done result or an error. It has a title, an
 * optional subtitle, and either a spinner or a result icon. Each public setter calls showState and
 * then expands the banner if it is not visible. Done and error states then schedule an automatic
 * collapse after 1 s or 3 s; the loading state stays until another state or a tap replaces it.
 * Collapsing and expanding change the layout width inside a delayed transition on the parent, so
 * they animate. The width is the parent's width minus margins, reduced by decreasedWidth when
 * setExpanded(false) is in effect.
 */
package ru.yandex.rasp.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.info.view.ShadowedFrameLayout

class LoadingStateView @JvmOverloads constructor(
        context: Context, private val attrs: AttributeSet? = null, private val defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Subtracted from the full width while not expanded; loadAttributes can set it, and without
     * attributes it stays 0.
     */
    var decreasedWidth = 0

    /**
     * Lazy lookups only work because init inflates the layout before any of them is first used.
     */
    private val container by lazy { findViewById<ShadowedFrameLayout>(R.id.container) }
    private val loadingStateProgress by lazy { findViewById<ProgressBar>(R.id.loadingStateProgress) }
    private val loadingStateAction by lazy { findViewById<AppCompatImageView>(R.id.loadingStateAction) }
    private val loadingStateTitle by lazy { findViewById<TextView>(R.id.loadingStateTitle) }
    private val loadingStateSubtitle by lazy { findViewById<TextView>(R.id.loadingStateSubtitle) }

    /**
     * Holds one of the companion constants STATE_LOADING, STATE_ERROR or STATE_DONE.
     */
    private var state: Int? = null
    private var loadingTitle: String? = null
    private var loadingSubtitle: String? = null
    private var errorTitle: String? = null
    private var doneTitle: String? = null

    private var expanded = true

    /**
     * Computed once at first use and then cached. For example, a parent width of 1080 with margins
     * of 16 and 16 gives 1048.
     */
    private val maxWidth by lazy {
        ((parent as? View)?.width ?: 0) -
                ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) -
                ((layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)
    }
    private val collapseRunnable = Runnable { collapse() }
    private val collapsedTransaction by lazy {
        buildTransition(listOf(Fade(Fade.MODE_OUT), ChangeBounds()))
    }

    private val expandedTransaction by lazy {
        buildTransition(listOf(Fade(Fade.MODE_IN), ChangeBounds()))
    }

    private val errorIcon: Drawable?
    private val doneIcon: Drawable?

    init {
        // Inflated into this view first, so the lazy child lookups resolve.
        inflate(context, R.layout.view_loading_state, this)
        // Icons are read from the AppTheme style itself, and indices 0 and 1 follow the order of
        // the requested attributes.
        val ta = context.theme.obtainStyledAttributes(
            R.style.AppTheme, intArrayOf(R.attr.loadingStateErrorIcon, R.attr.loadingStateDoneIcon)
        )
        errorIcon = ta.getDrawable(0)
        doneIcon = ta.getDrawable(1)
        ta.recycle()

        loadAttributes()

        initClickable()
    }

    fun setLoadingState() {
        showState(STATE_LOADING, loadingTitle, loadingSubtitle)
        ensureVisible()
    }

    fun setDoneState() {
        showState(STATE_DONE, doneTitle)
        ensureVisible()
    }

    fun setErrorState(errorText: String?) {
        showState(STATE_ERROR, errorTitle, errorText)
        ensureVisible()
    }

    fun ensureVisible() {
        if (visibility != View.VISIBLE) {
            expand()
        }
    }

    fun collapseIfVisible() {
        if (visibility == View.VISIBLE) {
            collapse()
        }
    }

    fun setExpanded(expanded: Boolean) {
        if (this.expanded != expanded) {
            this.expanded = expanded

            applyWidth()
        }
    }

    private fun showState(state: Int, title: String? = null, subtitle: String? = null) {
        // Cancelling any pending collapse means a new state restarts the timer; for example,
        // switching from done to loading within 1 s keeps the banner open.
        removeCallbacks(collapseRunnable)

        this.state = state

        setTextOrHide(loadingStateTitle, title)
        setTextOrHide(loadingStateSubtitle, subtitle)
        updateActionAndProgress()

        // Only done and error schedule the collapse.
        if (this.state != STATE_LOADING) {
            postDelayed(collapseRunnable, if (this.state == STATE_ERROR) DELAY_ERROR else DELAY_DONE)
        }
    }

    private fun loadAttributes() {
        // Without XML attributes, the titles stay null and decreasedWidth stays 0.
        if (attrs == null) return

        val ta = context.theme
            .obtainStyledAttributes(attrs, R.styleable.LoadingStateView, defStyleAttr, 0)
        try {
            // Each value is read by its index in the LoadingStateView styleable array.
            loadingTitle = ta.getString(4)
            loadingSubtitle = ta.getString(3)
            errorTitle = ta.getString(2)
            doneTitle = ta.getString(1)
            decreasedWidth = ta.getDimensionPixelSize(0, 0)
        } finally {
            ta.recycle()
        }
    }

    private fun updateActionAndProgress() {
        if (state != STATE_LOADING) {
            val drawable = if (state == STATE_ERROR) errorIcon else doneIcon
            loadingStateProgress.visibility = View.GONE
            loadingStateAction.visibility = View.VISIBLE
            loadingStateAction.setImageDrawable(drawable)
        } else {
            // INVISIBLE rather than GONE keeps the icon's space reserved while the spinner shows.
            loadingStateAction.visibility = View.INVISIBLE
            loadingStateProgress.visibility = View.VISIBLE
        }
    }

    private fun setTextOrHide(textView: TextView, text: String?) {
        // Null hides the view entirely; an empty string still shows it.
        if (text == null) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    private fun applyWidth() {
        // A hidden banner keeps its width, and the next expand applies the current expanded flag.
        // For example, with maxWidth 1048 and decreasedWidth 200, not expanded gives 848.
        if (visibility != View.VISIBLE) return

        layoutParams.apply {
            width = maxWidth - if (expanded) 0 else decreasedWidth
        }.also {
            // Assigning layoutParams again makes the view request a new layout with the new width.
            layoutParams = it
        }
    }

    private fun collapse() {
        (parent as? ViewGroup)?.also {
            // The transition starts before the layout changes so that the shrink and fade animate.
            TransitionManager.beginDelayedTransition(it, collapsedTransaction)
        }
        layoutParams.apply {
            // Shrinks to 1 px and then hides; ensureVisible will expand it again because
            // visibility is no longer VISIBLE.
            width = 1
        }.also {
            layoutParams = it
        }.also {
            visibility = View.INVISIBLE
        }
    }

    private fun expand() {
        (parent as? ViewGroup)?.also {
            TransitionManager.beginDelayedTransition(it, expandedTransaction)
        }
        // Made visible before the width is restored, so the fade-in and the growth run in the same
        // transition.
        visibility = View.VISIBLE
        layoutParams.apply {
            width = maxWidth - if (expanded) 0 else decreasedWidth
        }.also {
            layoutParams = it
        }
    }

    private fun initClickable() {
        isClickable = true
        isFocusable = true
        setOnClickListener {
            // Tapping dismisses the banner straight away, without waiting for the timer.
            collapseIfVisible()
        }
    }

    private fun buildTransition(transactions: List<Transition>): Transition = TransitionSet().apply {
        // The fade and the bounds change run at the same time over 250 ms; the children of
        // container are excluded from both.
        ordering = TransitionSet.ORDERING_TOGETHER
        transactions.forEach { addTransition(it) }
    }.excludeChildren(container, true).setDuration(DURATION_TRANSITIONS)

    companion object {
        private const val STATE_LOADING = 1
        private const val STATE_ERROR = 2
        private const val STATE_DONE = 3
        // Delays in milliseconds before the automatic collapse.
        private const val DELAY_ERROR = 3000L
        private const val DELAY_DONE = 1000L
        private const val DURATION_TRANSITIONS = 250L
    }
}

/*
 * A dismissible banner with a text message, an optional arrow icon and an optional close icon.
 * Clicking close animates the banner's height down inside its parent, then hides it and notifies
 * onCloseListener. isCollapsing guards the animation so that repeated clicks start it only once.
 * The height is restored to WRAP_CONTENT once the view is gone, so showing it again lays it out at
 * full size.
 */
package ru.yandex.rasp.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import ru.yandex.rasp.R

class InformerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These lookups are lazy, so they run only after init has inflated the layout. Reading them
     * earlier would find no children.
     */
    private val closeInformer: AppCompatImageView by lazy { findCloseInformer() }
    private val informerText: TextView by lazy { findInformerText() }
    private val informerArrow: AppCompatImageView by lazy { findInformerArrow() }

    /**
     * Built once and reused, so every collapse shares the same end listener.
     */
    private val collapsedTransition by lazy { createCollapsedTransition() }
    /**
     * Set while a collapse animation is running. It is cleared only in onTransitionEnd.
     */
    private var isCollapsing = false

    var onCloseListener: OnCloseListener? = null

    interface OnCloseListener {
        fun onClose()
    }

    init {
        inflate(context, R.layout.view_informer, this)

        // Styleable index 0 controls the arrow and index 1 controls the close icon. Each is shown
        // when the attribute is missing.
        context.theme.obtainStyledAttributes(attrs, R.styleable.InformerView, defStyleAttr, 0).run {
            try {
                informerArrow.visibility = if (getBoolean(0, true))
                                                View.VISIBLE
                                            else
                                                View.GONE
                closeInformer.visibility = if (getBoolean(1, true))
                                                View.VISIBLE
                                            else
                                                View.GONE
            } finally { recycle() }
        }
        setupCloseClickListener()
    }

    fun setMessage(@StringRes message: Int) {
        informerText.setText(message)
    }

    fun setMessage(message: CharSequence) {
        informerText.text = message
    }

    private fun resetHeight() {
        // Assigning layoutParams back to itself makes the view lay itself out again with the
        // restored height.
        layoutParams = layoutParams.also { it.height = LayoutParams.WRAP_CONTENT }
    }

    private fun findInformerText() = findViewById<TextView>(R.id.informerText)

    private fun findCloseInformer() = findViewById<AppCompatImageView>(R.id.closeInformer)

    private fun findInformerArrow() = findViewById<AppCompatImageView>(R.id.informerArrow)

    private fun createCollapsedTransition(): Transition = ChangeBounds().setDuration(300).addListener(object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) { /* ignore */ }
        override fun onTransitionPause(transition: Transition) { /* ignore */ }
        override fun onTransitionCancel(transition: Transition) { /* ignore */ }
        override fun onTransitionResume(transition: Transition) { /* ignore */ }

        override fun onTransitionEnd(transition: Transition) {
            // The view is hidden before its height is reset, so it never shows at full size
            // between the two steps.
            this@InformerView.visibility = View.GONE
            this@InformerView.resetHeight()
            this@InformerView.isCollapsing = false
            this@InformerView.onCloseListener?.onClose()
        }
    })

    private fun setupCloseClickListener() {
        closeInformer.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        if (isCollapsing) {
            return
        }

        isCollapsing = true

        (parent as? ViewGroup)?.let {
            // ChangeBounds records the current bounds now, then animates to the smaller height set
            // below over 300 ms.
            TransitionManager.beginDelayedTransition(it, collapsedTransition)
        }

        // A height of 1 pixel, not 0, is the collapse target. The view becomes GONE only after the
        // animation ends.
        layoutParams.height = 1
        // Mutating the height alone does not start a new layout. Reassigning the params does, and
        // that drives the transition.
        layoutParams = layoutParams
    }

    companion object
}

package com.yandex.alicekit.core.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

/**
 * A row of mode captions of which one is active. A tap or a fling selects a neighbour and tells
 * the listener; setModeSilently selects without telling it.
 */
abstract class AbstractModeBarView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class ModeView(context: Context) : AppCompatTextView(context) {

        fun applyTextColor(color: Int) {
            setTextColor(color)
        }

        fun applyShadow(radius: Int, dx: Int, dy: Int, color: Int) {
            setShadowLayer(radius.toFloat(), dx.toFloat(), dy.toFloat(), color)
        }
    }

    private val modes = ArrayList<T>()
    private val modeViews = ArrayList<ModeView>()
    private var currentIndex = -1
    private var onModeChange: ((T) -> Unit)? = null
    private var modeChangeEnabled: () -> Boolean = { true }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    protected abstract fun createLayoutParams(): LinearLayout.LayoutParams

    protected abstract fun createModeView(mode: T): ModeView

    protected abstract fun ModeView.makeActive()

    protected abstract fun ModeView.makeInactive()

    protected abstract val defaultMode: T

    val currentMode: T?
        get() = modes.getOrNull(currentIndex)

    /**
     * Replaces the captions; the default mode is active when it is among them, else the first.
     */
    open fun setModes(modes: List<T>) {
        removeAllViews()
        this.modes.clear()
        this.modes.addAll(modes)
        modeViews.clear()
        modes.forEachIndexed { index, mode ->
            val view = createModeView(mode)
            view.setOnClickListener { selectIndex(index, notify = true) }
            addView(view, createLayoutParams())
            modeViews.add(view)
        }
        currentIndex = -1
        val defaultIndex = modes.indexOf(defaultMode)
        selectIndex(if (defaultIndex >= 0) defaultIndex else 0, notify = false)
    }

    fun setOnModeChange(listener: ((T) -> Unit)?) {
        onModeChange = listener
    }

    /**
     * Asked before every user change; false keeps the current mode.
     */
    fun setModeChangeEnabled(predicate: () -> Boolean) {
        modeChangeEnabled = predicate
    }

    fun setModeSilently(mode: T) {
        val index = modes.indexOf(mode)
        if (index >= 0) {
            selectIndex(index, notify = false)
        }
    }

    /**
     * Selects the mode to the left of the current one.
     */
    fun onFlingLeft() {
        if (currentIndex > 0) {
            selectIndex(currentIndex - 1, notify = true)
        }
    }

    /**
     * Selects the mode to the right of the current one.
     */
    fun onFlingRight() {
        if (currentIndex < modes.size - 1) {
            selectIndex(currentIndex + 1, notify = true)
        }
    }

    protected fun colorWithAlpha(color: Int, alpha: Float): Int {
        return Color.argb((alpha * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    private fun selectIndex(index: Int, notify: Boolean) {
        if (index !in modes.indices || index == currentIndex) {
            return
        }
        if (notify && !modeChangeEnabled()) {
            return
        }
        currentIndex = index
        modeViews.forEachIndexed { i, view ->
            if (i == index) view.makeActive() else view.makeInactive()
        }
        if (notify) {
            onModeChange?.invoke(modes[index])
        }
    }
}

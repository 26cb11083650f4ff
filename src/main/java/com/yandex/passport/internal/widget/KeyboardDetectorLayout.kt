package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.passport.legacy.UiUtil

class KeyboardDetectorLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object

    private val listeners: MutableList<(Boolean) -> Unit> = mutableListOf()
    private var keyboardShown: Boolean = false
    private var keyboardHeight: Int = 0

    /**
     * When the height changed, this frame is skipped by returning false and a layout is requested.
     * Drawing resumes once the height is stable.
     */
    init {
        viewTreeObserver.addOnPreDrawListener {
            val heightChanged = updateKeyboardState()
            if (heightChanged) {
                requestLayout()
            }
            !heightChanged
        }
    }

    private fun updateKeyboardState(): Boolean {
        val layoutHeight = measuredHeight
        val rootHeight = rootView.height

        // The difference between the root height and this layout's height is taken as keyboard
        // height.
        val keyboardHeight = rootHeight - layoutHeight
        // Minimal height difference (in dp) treated as a shown keyboard
        val spacing = if (UiUtil.needsExpandedSheet(this)) {
            140
        } else {
            200
        }
        val spacingInPixels = UiUtil.dpToPx(context, spacing)
        // Compared before the stored height is overwritten. Listeners hear every height change,
        // even when the shown state stays the same.
        val heightChanged = this.keyboardHeight != keyboardHeight
        val keyboardShown = keyboardHeight > spacingInPixels
        this.keyboardShown = keyboardShown
        this.keyboardHeight = keyboardHeight

        if (heightChanged) {
            notifyKeyboardState(keyboardShown)
        }
        return heightChanged
    }

    private fun notifyKeyboardState(state: Boolean) {
        keyboardShown = state
        for (listener in listeners) {
            listener.invoke(state)
        }
    }

    fun addOnKeyboardListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
        // A new listener receives the current state at once.
        listener.invoke(keyboardShown)
    }
}

package com.yandex.strannik.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.strannik.internal.util.ViewUtils

/**
 * Определяет появление и исчезновение клавиатуры.
 * Layout не имеет размеров и не позиционируется.
 */
internal class KeyboardDetectorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val keyboardListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Listeners are notified on every measure, even when the value has not changed.
     */
    var keyboardVisible: Boolean = false
        private set(value) {
            field = value
            keyboardListeners.forEach { listener -> listener.invoke(value) }
        }

    private var keyboardHeight = 0

    /**
     * A new listener learns the current state at once, without waiting for the next measure.
     */
    fun addKeyboardListener(listener: (Boolean) -> Unit) {
        keyboardListeners.add(listener)
        // сообщаем текущее состояние новому слушателю
        listener.invoke(keyboardVisible)
    }

    /**
     * Children are never laid out; the view exists only to receive measure specs.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // ничего не делаем
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Whatever the root is taller than this view's available height is taken as the keyboard;
        // before the first layout the root height is 0 and the keyboard counts as hidden.
        val screenHeight = rootView.height
        val keyboardHeight = screenHeight - height
        // The keyboard counts as shown above 200dp in portrait or 140dp in landscape, e.g. root
        // 2000px, height 1300px gives 700px.
        val threshold = ViewUtils.dpToPx(context, if (ViewUtils.isLandscape(this)) 140 else 200)
        if (keyboardHeight > threshold) {
            // клавиатура появилась / изменилась
            keyboardVisible = true
        } else {
            // клавиатура исчезла
            keyboardVisible = false
        }
        this.keyboardHeight = keyboardHeight
    }

    // так как layout не имеет размеров и не позиционируется, его не нужно рисовать
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        // ничего не делаем
    }
}

/*
 * An ErrorView with a red background that hides itself 3000 ms after each showMessage through a
 * main-looper Handler. Every show removes the pending hide before posting a new one, so the latest
 * message gets the full delay, and an explicit hide drops the pending one.
 */
package com.yandex.strannik.internal.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.yandex.strannik.R

/**
 * Показывает ошибку и самостоятельно скрывает её через 3 секунды.
 */
internal class TemporaryErrorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ErrorView(context, attributeSet, defStyleAttr) {

    private val hideRunnable = Runnable { hide() }

    private val handler = Handler(Looper.getMainLooper())

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_red))
    }

    override fun showMessage(message: String) {
        // двигаем скрытие
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 3000)
        super.showMessage(message)
    }

    override fun hide() {
        handler.removeCallbacks(hideRunnable)
        super.hide()
    }
}

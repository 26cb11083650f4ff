package com.yandex.passport.internal.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.yandex.passport.R

class TemporaryErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ErrorView(context, attrs, defStyleAttr) {

    private val hideRunnable = Runnable { hide() }
    private val handler: Handler

    init {
        // Main looper, so the delayed hide runs on the UI thread.
        handler = Handler(Looper.getMainLooper())
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_red))
    }

    override fun hide() {
        // Drops a pending auto-hide so it cannot fire again after a manual hide.
        handler.removeCallbacks(hideRunnable)
        super.hide()
    }

    override fun show(message: String) {
        handler.removeCallbacks(hideRunnable)
        // Auto-hides 3 s after each show. The earlier pending hide is removed first, so every new
        // message gets the full 3 s.
        handler.postDelayed(hideRunnable, 3000L)
        super.show(message)
    }

    companion object
}

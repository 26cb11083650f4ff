package ru.yandex.rasp.util

import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar

/**
 * The app's look of a Snackbar: its message text view is reached through the material id.
 */
object SnackUtil {

    @JvmStatic
    fun applyStyle(snackbar: Snackbar): Snackbar = style(snackbar)

    /**
     * Lets the message take two lines, so longer texts are not cut after the first.
     */
    @JvmStatic
    fun style(snackbar: Snackbar): Snackbar {
        setMaxLines(snackbar, 2)
        return snackbar
    }

    @JvmStatic
    fun setTextColor(snackbar: Snackbar, @ColorInt color: Int) {
        messageView(snackbar)?.setTextColor(color)
    }

    /**
     * A negative count lifts the limit.
     */
    @JvmStatic
    fun setMaxLines(snackbar: Snackbar, maxLines: Int) {
        messageView(snackbar)?.maxLines = if (maxLines < 0) Int.MAX_VALUE else maxLines
    }

    private fun messageView(snackbar: Snackbar): TextView? =
        snackbar.view.findViewById(com.google.android.material.R.id.snackbar_text)
}

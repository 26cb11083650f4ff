package ru.yandex.rasp.util

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * The app's look of a Snackbar: its message is the text view of the Snackbar's content layout.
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
        ((snackbar.view as? ViewGroup)?.getChildAt(0) as? SnackbarContentLayout)?.messageView
}

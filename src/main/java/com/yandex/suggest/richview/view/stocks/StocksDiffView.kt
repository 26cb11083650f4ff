/*
 * Shows a stock change as its absolute and percent values in one text, with the separating space
 * widened by a SpaceSpan and a background chosen by the change's state.
 */
package com.yandex.suggest.richview.view.stocks

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.yandex.suggest.model.fact.StockDiff
import com.yandex.suggest.richview.R
import com.yandex.suggest.utils.ViewUtils

internal class StocksDiffView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val textView: TextView
    private val spaceWidth: Int

    init {
        // Read in pixels and passed to every SpaceSpan this view creates.
        spaceWidth = resources.getDimensionPixelSize(R.dimen.suggest_richview_stocks_diff_space)
        LayoutInflater.from(context)
                .inflate(R.layout.suggest_richview_stocks_diff, this)
        textView = ViewUtils.findView(this, R.id.suggest_richview_diff_text)
    }

    @DrawableRes
    private fun getBackgroundRes(state: Int): Int {
        // Any state other than 1 or 0 throws IllegalStateException, before setDiff touches the
        // text.
        return when (state) {
            1 -> R.drawable.suggest_richview_stocks_diff_growth_background
            0 -> R.drawable.suggest_richview_stocks_diff_fall_background
            else -> throw IllegalStateException()
        }
    }

    fun setDiff(data: StockDiff) {
        setBackgroundResource(getBackgroundRes(data.state))
        val string = """${data.absolute} ${data.percent}"""
        // The space sits right after the absolute value, e.g. "+1.2 0.5%" puts it at index 4, and
        // the span covers index 4 up to 5.
        val spaceIndex = data.absolute.length

        textView.text =
                with(SpannableString(string)) {
                    setSpan(SpaceSpan(spaceWidth), spaceIndex, spaceIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this
                }
    }
}

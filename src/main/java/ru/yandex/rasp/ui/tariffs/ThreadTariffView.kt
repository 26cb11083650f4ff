/*
 * Compound view that inflates a title and value pair of text views into itself. It fills them from
 * XML attributes when built and later through setTitleAndValue.
 */
package ru.yandex.rasp.ui.tariffs

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.yandex.rasp.R
import ru.yandex.rasp.util.StringUtil

class ThreadTariffView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy because property initializers run before the init block. A direct findViewById here
     * would run before inflate and find nothing.
     */
    private val tariffTitle: TextView by lazy { findTariffTitle() }

    private val tariffValue: TextView by lazy { findTariffValue() }

    init {
       inflate(context, R.layout.view_layout_thread_tariff, this)
       init(attrs)
    }

    private fun findTariffTitle() = findViewById<TextView>(R.id.tariffTitle)

    private fun findTariffValue() = findViewById<TextView>(R.id.tariffValue)

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ThreadTariffView).apply {
            // Indices 0 and 1 follow the attribute order in R.styleable.ThreadTariffView. An unset
            // attribute returns null, which shows as empty text.
            tariffTitle.text = getString(0)
            tariffValue.text = getString(1)
            // Returns the TypedArray for reuse, so it must come after both reads.
            recycle()
        }
    }

    fun setTitleAndValue(title : String, value : String) {
        // Only the title goes through StringUtil.formatTitle; the value is shown as given.
        tariffTitle.text = StringUtil.formatTitle(title)
        tariffValue.text = value
    }
}

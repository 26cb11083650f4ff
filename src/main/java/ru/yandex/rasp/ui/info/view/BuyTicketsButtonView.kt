/*
 * Button view that inflates its layout through a ContextThemeWrapper on BuyTicketsButtonStyle, so
 * the child views and the attribute lookup both resolve against that style. It then applies the
 * icon and text colour from XML, and setButtonText changes the label later.
 */
package ru.yandex.rasp.ui.info.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ru.yandex.rasp.R

class BuyTicketsButtonView
@JvmOverloads constructor(
        context: Context,
        private val attrs: AttributeSet?,
        private val defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // Lazy, because the views exist only after init inflates the layout, so they must not be read
    // before that.
    private val buyTicketIcon: ImageView by lazy { findViewById<ImageView>(R.id.buyTicketIcon) }
    private val buyTicketTitle: TextView by lazy { findViewById<TextView>(R.id.buyTicketTitle) }

    init {
        val themedContext = ContextThemeWrapper(context, R.style.BuyTicketsButtonStyle)
        inflate(themedContext, R.layout.view_layout_buy_tickets_button, this)
        setupCustomAttributes(themedContext)
    }

    private fun setupCustomAttributes(context: Context) {
        attrs ?: return
        context.theme.obtainStyledAttributes(attrs, R.styleable.BuyTicketsButtonView, defStyle, 0).apply {
            try {
                buyTicketIcon.setImageDrawable(getDrawable(1))
                // Falls back to green when the colour attribute is unset.
                buyTicketTitle.setTextColor(getColor(0, Color.GREEN))
            } finally {
                recycle()
            }
        }
    }

    fun setButtonText(buttonText: String?) {
        buyTicketTitle.text = buttonText
    }
}

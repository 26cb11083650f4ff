/*
 * Shows two text lines with clickable links in a layout it inflates itself: one link for partner
 * data and one for accepting the buying rules. Each link click first goes to the optional
 * onClickListener and then reports an analytics event, so the event is sent even when no listener
 * is set. The text views and link color are lazy. init inflates the layout before it touches them,
 * which findViewById needs in order to find them.
 */
package ru.yandex.rasp.ui.tickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.setClickableLink
import ru.yandex.rasp.util.AnalyticsUtil

class SellingRulesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Callbacks for the two links. The host assigns onClickListener to receive them, and it may
     * leave it null.
     */
    interface OnClickListener {
        fun onPartnerDataClick()
        fun onAcceptBuyingRulesClick()
    }

    private val linkColor: Int by lazy { ContextCompat.getColor(context, R.color.link_color) }

    private val acceptBuyingRulesView: TextView by lazy {
        findViewById<TextView>(R.id.acceptBuyingRulesTextView)
    }

    private val partnerDataView: TextView by lazy {
        findViewById<TextView>(R.id.partnerDataTextView)
    }

    var onClickListener: OnClickListener? = null

    init {
        View.inflate(context, R.layout.view_selling_rules, this)

        partnerDataView.setClickableLink(
                linkColor,
                resources.getString(R.string.input_personal_data_partner_data_text),
                resources.getString(R.string.partner_data_link_text)
        ) {
            handlePartnerDataClick()
        }

        acceptBuyingRulesView.setClickableLink(
                linkColor,
                resources.getString(R.string.accept_buying_rules),
                resources.getString(R.string.accept_buying_rules_link_text)
        ) {
            handleAcceptBuyingRulesClick()
        }

    }

    private fun handleAcceptBuyingRulesClick() {
        onClickListener?.onAcceptBuyingRulesClick()
        AnalyticsUtil.AeroexpressSellingEvents.reportRulesPressed()
    }

    private fun handlePartnerDataClick() {
        onClickListener?.onPartnerDataClick()
        AnalyticsUtil.AeroexpressSellingEvents.reportPartnerDataLinkClick()
    }
}

/*
 * Feeds a ViewPager with one inflated card per ticket tariff, showing its name, icon, description,
 * times, validity, price, discount badge and informer. Callers hand over the list through
 * setTariffs and mark one card through setSelectedPosition. Inflated views are kept by position,
 * so a selection change can flip isSelected on cards that already exist. Badge taps go to
 * discountListener, which does nothing until a caller replaces it.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import java.util.regex.Pattern
import ru.yandex.rasp.R
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.ui.view.DepartureInTimeTextView
import ru.yandex.rasp.ui.view.ViewVtbDiscountBadge
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.StringUtil
import ru.yandex.rasp.util.TimeUtil
import ru.yandex.rasp.util.ViewUtils

class TariffPagerAdapter : PagerAdapter() {
    private var tariffs = emptyList<TicketTariffItem>()
    /**
     * The pattern is compiled once, on the first bind that has times.
     */
    private val timesRegexp by lazy { createTimesRegexp() }
    /**
     * Holds live pages keyed by position. Pages are added in instantiateItem and removed in
     * destroyItem, so the map only contains pages the pager currently keeps.
     */
    private val tariffViews = mutableMapOf<Int, View>()
    private val layoutListeners = mutableMapOf<Int, View.OnLayoutChangeListener>()
    private var previousSelectedPosition = -1

    /**
     * -2 means nothing is selected. No page ever sits at -2, so map lookups for it return null.
     */
    private var selectedPosition = -2

    var discountListener = fun(_: TripDiscount) {}

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
            tariffViews.remove(position)
        }
    }

    override fun getCount() = tariffs.size

    /**
     * A single tariff fills the pager. With two or more tariffs, each page takes 90% of the width,
     * so the next card peeks in.
     */
    override fun getPageWidth(position: Int) = if (count == 1) 1f else 0.9f

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.list_item_tariff_type,
            container,
            false
        )
        container.addView(view)
        (position.takeIf { it in 0 until tariffs.size })?.let { index ->
            bindTariffView(view, tariffs[index], position == selectedPosition, position)
        }
        tariffViews[position] = view
        return view
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * Every page is reported as gone, so notifyDataSetChanged in setTariffs destroys and
     * re-creates all pages and binds each one again from the new list.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    fun setSelectedPosition(newSelectedPosition: Int) {
        tariffViews[selectedPosition]?.isSelected = false
        // With 3 tariffs, passing 5 or -1 becomes -2 and clears the selection, while passing 1
        // stays 1.
        selectedPosition = if (newSelectedPosition < 0 || newSelectedPosition >= tariffs.size) -2 else newSelectedPosition
        tariffViews[selectedPosition]?.isSelected = true
        (selectedPosition).let { index ->
            if (index in 0 until tariffs.size && index != previousSelectedPosition) {
                // The appearance is reported only when the selection moves to a different valid
                // card. After a deselect, previousSelectedPosition is -2, so picking the same card
                // again reports once more.
                tariffs[index].trackVtbDiscount()
            }
        }
        previousSelectedPosition = selectedPosition
    }

    fun setTariffs(value: List<TicketTariffItem>) {
        tariffs = value
        notifyDataSetChanged()
    }

    private fun bindTariffView(view: View, ticketTariff: TicketTariffItem, isSelected: Boolean, position: Int) {
        val tariffType: AppCompatImageView = view.findViewById(R.id.tariffTypeIcon)
        val tariffName: TextView = view.findViewById(R.id.tariffTypeName)
        val tariffDesc: TextView = view.findViewById(R.id.typeTariffDescription)
        val tariffValidUntil: TextView = view.findViewById(R.id.typeTariffValidUntil)
        val tariffTimeLeft: DepartureInTimeTextView = view.findViewById(R.id.tariffTypeTimeLeft)
        val tariffTimes: TextView = view.findViewById(R.id.tariffTypeTimes)
        val tariffPrice: TextView = view.findViewById(R.id.typeTariffPrice)
        val vtbBadge: ViewVtbDiscountBadge = view.findViewById(R.id.view_badge_vtb)
        val internalInformer: TextView = view.findViewById(R.id.ticketInternalInformer)

        // Removes the listener stored for this position from this times view, so repeated binds do
        // not stack listeners.
        layoutListeners[position]?.let { tariffTimes.removeOnLayoutChangeListener(it) }

        view.isSelected = isSelected
        tariffName.setText(ticketTariff.type.nameRes)
        tariffType.setImageResource(ticketTariff.type.getDrawableIconRes(view.context) ?: 0)
        tariffDesc.text = ticketTariff.description

        if (ticketTariff.sortedTimes.isEmpty()) {
            tariffTimeLeft.visibility = View.INVISIBLE
            tariffTimes.setText(R.string.tariff_type_empty_times)
        } else {
            // The time-left view is shown only when a first available segment exists, it has a UTC
            // departure, and bindDeparture returns true. A null at any step hides it.
            tariffTimeLeft.visibility = if (ticketTariff.firstAvailableSegment?.let {
                    it.departureUtc?.let { departureUtc -> tariffTimeLeft.bindDeparture(it.departure, departureUtc) }
                } == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // Times are joined with four spaces. The pattern matches a space, up to two digits, an
            // optional colon and digit, then an ellipsis.
            val spannableTimes = SpannableString.valueOf(ticketTariff.formatTimes(view.context, "    "))
            val pattern = timesRegexp
            ViewUtils.ellipsizeByPattern(tariffTimes, spannableTimes, pattern)
            // Re-apply the ellipsizing whenever the times view is laid out again
            layoutListeners[position] = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                ViewUtils.ellipsizeByPattern(tariffTimes, spannableTimes, pattern)
            }
            tariffTimes.addOnLayoutChangeListener(layoutListeners[position])
        }

        tariffValidUntil.visibility = if (ticketTariff.validUntil != null) View.VISIBLE else View.GONE
        // Visibility follows the raw string, but the text becomes null when parseDate yields null
        // for this format.
        tariffValidUntil.text = TimeUtil.Locale.parseDate(ticketTariff.validUntil, "yyyy-MM-dd'T'HH:mm:ss")
            ?.let {
                view.context.getString(
                    R.string.selling_tariff_valid_until_format,
                    TimeUtil.Locale.formatWithPattern("HH:mm d MMMM", it)
                )
            }

        tariffPrice.text = StringUtil.formatPrice(ticketTariff.price, "RUR")

        val discount = ticketTariff.discount
        // The badge shows only for this one discount key. A tap reports analytics first, then
        // passes the discount to discountListener.
        if (discount != null && discount.key == DiscountKey.VTB) {
            vtbBadge.visibility = View.VISIBLE
            vtbBadge.discountText = view.context.getString(R.string.badge_vtb_description_template_long, discount.percent)
            vtbBadge.setOnClickListener {
                AnalyticsUtil.VtbDiscount.reportTapped("selling.tariffs")
                discountListener.invoke(discount)
            }
        } else {
            vtbBadge.visibility = View.GONE
        }

        // The informer is shown for one selling provider only.
        internalInformer.visibility = if (ticketTariff.sellingTariff.provider == SellingProvider.MOVISTA) View.VISIBLE else View.GONE
    }

    private fun TicketTariffItem.trackVtbDiscount() {
        this.discount?.let { discount ->
            if (discount.key == DiscountKey.VTB) {
                AnalyticsUtil.VtbDiscount.reportAppear("selling.tariffs")
            }
        }
    }

    companion object {
        private fun createTimesRegexp() = Pattern.compile(" \\d?\\d?:?\\d?…")
    }
}

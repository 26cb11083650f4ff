package ru.yandex.rasp.ui.search

import android.graphics.Typeface
import com.squareup.timessquare.CalendarCellDecorator
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formatted prices by day. The key is the day as a Date or as its "yyyy-MM-dd" string, the form
 * the trains backend gives.
 */
typealias PricesMap = Map<Any?, String>

/**
 * Shows each day's price under its number; days without a price show the number alone.
 */
fun CalendarPickerView.setPrices(prices: PricesMap) {
    decorators = listOf(PriceDecorator(prices))
}

/**
 * Selects the given days in order; null ends are skipped, so (null, null) selects nothing.
 */
fun CalendarPickerView.selectDates(first: Date?, second: Date?) {
    listOfNotNull(first, second).forEach { selectDate(it) }
}

fun CalendarPickerView.setTypeface(dateTypeface: Typeface?, titleTypeface: Typeface?) {
    setDateTypeface(dateTypeface)
    setTitleTypeface(titleTypeface)
}

private class PriceDecorator(private val prices: PricesMap) : CalendarCellDecorator {

    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dayOfMonthFormat = SimpleDateFormat("d", Locale.US)

    override fun decorate(cellView: CalendarCellView, date: Date) {
        val price = prices[date] ?: prices[dayFormat.format(date)]
        val dayOfMonth = dayOfMonthFormat.format(date)
        cellView.dayOfMonthTextView.text = if (price != null) "$dayOfMonth\n$price" else dayOfMonth
    }
}

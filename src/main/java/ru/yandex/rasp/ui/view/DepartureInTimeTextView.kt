/*
 * Picks a label and a look for how soon a trip leaves. The label is "now", a countdown under five
 * hours, a day-month date, or nothing. The look is one of four styles (soon, shortly, later,
 * distant), each with its own visibility, background and text colour read from styled attributes
 * when the view is created. bindDeparture computes the minutes to departure, builds the text with
 * buildDepartureText, picks the style for that range and hands both to applyText. applyText either
 * shows the text or clears the view.
 */
package ru.yandex.rasp.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.R
import ru.yandex.rasp.model.helpers.TripSegmentHelper
import ru.yandex.rasp.util.TimeUtil

/**
 * The incoming context is wrapped in a ContextThemeWrapper with defStyleAttr as its theme
 * resource, and that wrapped context is what the init block reads attributes from.
 */
class DepartureInTimeTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr) {

    companion object {
        /**
         * Equals 300 minutes. It is the exclusive upper bound both for the countdown text and for
         * the "later" style range.
         */
        private val fiveHoursInMinutes = TimeUnit.HOURS.toMinutes(5).toInt()
    }

    private val timeToPrefixFormat = "${resources.getString(R.string.time_to_prefix)} %s"
    /**
     * Horizontal padding, applied only to the soon and shortly styles (0 to 60 minutes).
     */
    private val arrivalOffset: Int = context.resources.getDimensionPixelSize(R.dimen.trip_arrival_offset)

    private val soonVisible: Boolean
    private val soonBackground: Int
    private val soonTextColor: Int

    private val shortlyVisible: Boolean
    private val shortlyBackground: Int
    private val shortlyTextColor: Int

    private val laterVisible: Boolean
    private val laterBackground: Int
    private val laterTextColor: Int

    private val distantVisible: Boolean
    private val distantBackground: Int
    private val distantTextColor: Int

    init {
        // DepartureInTimeTextViewDefaultStyle supplies values that neither the XML nor the theme
        // sets; each value is read by its index in the styleable array.
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.DepartureInTimeTextView, 0, R.style.DepartureInTimeTextViewDefaultStyle)
        try {
            // When no value is found, the first three styles default to visible and the distant
            // style to hidden; a missing background or colour falls back to 0.
            soonVisible = array.getBoolean(6, true)
            soonBackground = array.getResourceId(0, 0)
            soonTextColor = array.getColor(1, 0)

            shortlyVisible = array.getBoolean(9, true)
            shortlyBackground = array.getResourceId(10, 0)
            shortlyTextColor = array.getColor(11, 0)

            laterVisible = array.getBoolean(7, true)
            laterBackground = array.getResourceId(2, 0)
            laterTextColor = array.getColor(3, 0)

            distantVisible = array.getBoolean(8, false)
            distantBackground = array.getResourceId(4, 0)
            distantTextColor = array.getColor(5, 0)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle()
        }
    }

    private fun buildDepartureText(departure: String, departureUtc: String): String? {
        val minutesToDeparture = TripSegmentHelper.getMinutesUntil(departure, departureUtc);

        return when {
            // Exactly 0 minutes gives the "now" string.
            minutesToDeparture == 0 -> resources.getString(R.string.time_now)

            (minutesToDeparture >= 1 && minutesToDeparture < fiveHoursInMinutes) -> {
                // For example, 45 minutes gives the prefix, a space, and
                // TimeUtil.formatDuration(45).
                timeToPrefixFormat.format(TimeUtil.formatDuration(minutesToDeparture))
            }

            // Negative values and values of 300 or more end up here; only the date part before 'T'
            // is checked, and the full timestamp is parsed for the day-month label.
            !TimeUtil.isBeforeNow(departure.substringBefore('T'), 2) ->
                TimeUtil.formatDayMonth(TimeUtil.Locale.parseDate(departure, "yyyy-MM-dd'T'HH:mm:ss"), false);

            else -> null
        }
    }

    /**
     * Обнуляет текущее состояние вью.
     */
    private fun resetView() {
        setBackgroundResource(0)
        // A colour of 0 is fully transparent, so any text left over would not show.
        setTextColor(0)
        setPadding(0, 0, 0, 0)
        text = null
    }

    private fun applyText(currentText: String?, textColor: Int, @DrawableRes backgroundRes: Int, horizontalOffsetInPx: Int, isVisible: Boolean): Boolean {
        // Shown only when the style is visible and the text is neither null nor empty; otherwise
        // the view is reset and false is returned.
        return if (isVisible && !currentText.isNullOrEmpty()) {
            setBackgroundResource(backgroundRes)
            setTextColor(textColor)
            setPadding(horizontalOffsetInPx, 0, horizontalOffsetInPx, 0)
            text = currentText
            true;
        } else {
            resetView();
            false;
        }
    }

    /**
     * Показывает время до отправления; возвращает true, если текст отображается.
     */
    fun bindDeparture(departure: String, departureUtc: String): Boolean {
        val minutesToDeparture = TripSegmentHelper.getMinutesUntil(departure, departureUtc)
        val currentText = buildDepartureText(departure, departureUtc)
        // For example, 45 minutes falls in 11..60 and gets the shortly style with arrivalOffset
        // padding; 120 gets the later style with no padding; -5 or 400 gets the distant style,
        // which is hidden by default.
        return when (minutesToDeparture.toLong()) {
            in 0..10 -> applyText(currentText, soonTextColor, soonBackground, arrivalOffset, soonVisible)
            in 11..60 -> applyText(currentText, shortlyTextColor, shortlyBackground, arrivalOffset, shortlyVisible)
            in 61 until fiveHoursInMinutes -> applyText(currentText, laterTextColor, laterBackground, 0, laterVisible)
            else -> applyText(currentText, distantTextColor, distantBackground, 0, distantVisible)
        }
    }
}

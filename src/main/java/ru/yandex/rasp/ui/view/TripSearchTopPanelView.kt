package ru.yandex.rasp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import ru.yandex.rasp.R

/**
 * The one-line "departure → arrival" panel shown over a collapsed search form. A tap on it is
 * handled by the screen (it expands the form again). In station mode only the departure shows.
 */
class TripSearchTopPanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val departureView: TextView
    private val arrowView: TextView
    private val arrivalView: TextView

    private val stationMode: Boolean

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_trip_search_top_panel, this)
        departureView = findViewById(R.id.top_panel_departure)
        arrowView = findViewById(R.id.top_panel_arrow)
        arrivalView = findViewById(R.id.top_panel_arrival)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.TripSearchTopPanelView, defStyleAttr, 0)
        stationMode = ta.getBoolean(R.styleable.TripSearchTopPanelView_station_mode, false)
        ta.recycle()

        arrowView.isVisible = false
        arrivalView.isVisible = !stationMode
    }

    fun setDeparture(title: String) {
        departureView.text = title
    }

    /**
     * The arrow shows only with an arrival to point at, so a screen that sets only the departure
     * (the station timetable) reads as a single title.
     */
    fun setArrival(title: String) {
        arrivalView.text = title
        arrowView.isVisible = !stationMode && title.isNotEmpty()
    }

    /**
     * Slides the panel in as the app bar collapses: it stays moved up by its own height until
     * less than that height of scroll is left, then follows the bar down. With a 100 px panel and
     * 30 px of scroll left, it sits at -30 px; fully collapsed, at 0.
     */
    fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val panelHeight = height
        if (panelHeight == 0) {
            return
        }
        val top = appBarLayout.totalScrollRange + verticalOffset
        val y = if (top < panelHeight) -top else -panelHeight
        translationY = y.toFloat()
        alpha = 1f + 0.4f * y / panelHeight
    }
}

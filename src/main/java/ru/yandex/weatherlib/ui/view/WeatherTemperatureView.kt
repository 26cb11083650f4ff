/*
 * Shows a forecast icon, a temperature and a feels-like temperature from an inflated layout, plus
 * a progress bar. bindData hides the progress bar, resolves the icon through ForecastIconMapper,
 * chooses black or white text from the theme flag and formats both temperatures by sign. A later
 * setColor recolours the text and tints the current icon, while a later bindData replaces that
 * text colour.
 */
package ru.yandex.weatherlib.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import ru.yandex.weatherlib.R
import ru.yandex.weatherlib.model.ForecastIcon
import ru.yandex.weatherlib.model.ForecastIconType
import ru.yandex.weatherlib.util.ForecastIconMapper

class WeatherTemperatureView : LinearLayout {

    private val temperatureTextView: TextView
    private val feelLikeTemperatureTextView: TextView
    private val forecastIconImageView: ImageView
    private val progressView: ProgressBar

    /**
     * The shorter constructors delegate to the three-argument one, so the child views are looked
     * up whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Passing this as root attaches the layout to this LinearLayout, so the lookups below find
        // its own children.
        val view = inflate(context, R.layout.view_layout_weather_temperature, this)

        forecastIconImageView = view.findViewById(R.id.forecast_icon)
        temperatureTextView = view.findViewById(R.id.temperature)
        feelLikeTemperatureTextView = view.findViewById(R.id.feel_like_temperature)
        progressView = view.findViewById(R.id.progress_bar)
    }

    /**
     * Only values above zero use the plus format; for example 0 and -5 both go to the minus format
     * with the raw number.
     */
    private fun getTemperatureFormat(temperature: Int): String =
        if (temperature > 0)
            context
                .getString(R.string.weather_temperature_plus_text_format, temperature)
        else
            context
                .getString(R.string.weather_temperature_minus_text_format, temperature)

    fun bindData(
        forecastIcon: ForecastIcon,
        isDarkTheme: Boolean,
        forecastIconType: ForecastIconType,
        temperature: Int,
        feelLikeTemperature: Int
    ) {
        progressView.visibility = View.GONE

        // UNKNOWN is hidden without asking the mapper; other icons are hidden too when the mapper
        // returns no resource for the given type.
        if (forecastIcon == ForecastIcon.UNKNOWN) {
            forecastIconImageView.visibility = View.GONE
        } else {
            val imageResourceId = ForecastIconMapper.obtainForecastIcon(forecastIcon, forecastIconType)
            if (imageResourceId == null) {
                forecastIconImageView.visibility = View.GONE
            } else {
                forecastIconImageView.setImageDrawable(ContextCompat.getDrawable(context, imageResourceId))
                forecastIconImageView.visibility = View.VISIBLE
            }
        }

        val textColor = ContextCompat.getColor(context, if (isDarkTheme) R.color.white else R.color.black)
        temperatureTextView.setTextColor(textColor)
        feelLikeTemperatureTextView.setTextColor(textColor)
        temperatureTextView.text = getTemperatureFormat(temperature)
        // The feels-like value is formatted by the same sign rule first and then passed as the
        // argument of the feel-like format.
        feelLikeTemperatureTextView.text = context.getString(
            R.string.weather_temperature_feel_like_text_format,
            getTemperatureFormat(feelLikeTemperature)
        )

        temperatureTextView.visibility = View.VISIBLE
        feelLikeTemperatureTextView.visibility = View.VISIBLE
    }

    fun setColor(@ColorInt colorId: Int) {
        temperatureTextView.setTextColor(colorId)
        feelLikeTemperatureTextView.setTextColor(colorId)
        // The icon is tinted only when the icon view already holds a drawable from a bindData call
        // that set an icon; otherwise only the text colour changes.
        forecastIconImageView.drawable?.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP)
    }
}

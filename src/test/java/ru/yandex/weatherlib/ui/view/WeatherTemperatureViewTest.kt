/*
 * Checks that WeatherTemperatureView, built on the app's theme and bound with the UNKNOWN icon,
 * still applies a colour set afterwards to its temperature text. The test follows the same order
 * as the caller in its comment: bind first, then colour, so the colour must survive a bind that
 * leaves the icon without a drawable.
 */
package ru.yandex.weatherlib.ui.view

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.R
import ru.yandex.weatherlib.model.ForecastIcon
import ru.yandex.weatherlib.model.ForecastIconType

@RunWith(RobolectricTestRunner::class)
class WeatherTemperatureViewTest {

    @Test
    fun aForecastWithoutAnIconStillTakesTheStopsColour() {
        // RtStationView.bindWeather binds, then sets the grey colour; an UNKNOWN icon leaves the
        // icon view without a drawable
        val view = WeatherTemperatureView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

        view.bindData(ForecastIcon.UNKNOWN, false, ForecastIconType.LINE, 5, 3)
        view.setColor(Color.GRAY)

        assertEquals(Color.GRAY, view.findViewById<TextView>(R.id.temperature).currentTextColor)
    }
}

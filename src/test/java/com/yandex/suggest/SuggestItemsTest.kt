/*
 * Runs two separate suggest checks under Robolectric: reading a turbo-app suggest from a JSON
 * array that has no app id, and a ChartView redrawing when it gets new data.
 */
package com.yandex.suggest

import android.util.JsonReader
import com.yandex.suggest.json.SuggestJsonReaderTurboapp
import com.yandex.suggest.model.fact.ChartData
import com.yandex.suggest.richview.view.stocks.ChartView
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuggestItemsTest {

    @Test
    fun turboAppWithoutAnAppIdIsStillRead() {
        // The array holds four strings and a meta object, with no app id field anywhere.
        val reader = JsonReader(StringReader("""["Maps", "Maps app", "maps", "https://maps.example/", {"type": "turbo"}]"""))
        // read expects the reader to be positioned inside the array already.
        reader.beginArray()

        val suggest = SuggestJsonReaderTurboapp.read(reader, SuggestFactoryImpl("ONLINE"))

        assertEquals("Maps", suggest.text)
        assertEquals("turbo", suggest.meta?.type)
    }

    @Test
    fun newChartDataRedrawsALaidOutChart() {
        val chart = ChartView(RuntimeEnvironment.getApplication())
        // The chart is laid out first, so setData acts on a sized view.
        chart.layout(0, 0, 400, 100)
        // Clears any invalidation left from layout, so only the one caused by setData is seen.
        shadowOf(chart).clearWasInvalidated()

        chart.setData(ChartData(listOf(10.0, 20.0, 15.0), mutableListOf("9:00", "12:00", "15:00"),
            mutableListOf("10", "15", "20"), 10.0, 20.0))

        assertTrue(shadowOf(chart).wasInvalidated())
    }
}

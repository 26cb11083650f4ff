/*
 * Tests that a day picked in DateSelectActivity reaches the main screen's trip search as a date
 * parameter in a /search_on_date request. Both tests choose a route on the main screen, open the
 * calendar for a result, tap the day three days after today through cellOf, and hand the
 * calendar's result back with receiveResult. The second test stops the main screen while the
 * calendar is open and idles eight seconds before the tap. It then restarts the screen and expects
 * the calendar option still selected. cellOf lays the picker out at a fixed size and finds the
 * cell by reading each cell's date through reflection.
 */
package ru.yandex.rasp.ui.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class DateSelectActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aDayTappedInTheCalendarIsSearchedOn() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // A colon in a row's text marks loaded departure times.
        idleUntil { texts(trips).any { it.contains(":") } }

        // The list is first put into every-day mode, and the wait for "Ежедневно" makes sure that
        // mode is shown before the calendar opens.
        main.findViewById<View>(R.id.date_form_alldays).performClick()
        idleUntil { texts(trips).contains("Ежедневно") }
        main.findViewById<View>(R.id.date_form_calendar).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(DateSelectActivity::class.java, request.intent).setup().get()
        assertFalse(screen.isFinishing)
        // Three days ahead by the device's clock and default time zone; the same Calendar is
        // formatted later for the request check.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        cellOf(screen.findViewById(R.id.calendar_picker), day.time).performClick()
        // A tap on a day finishes the calendar at once, with no confirm step.
        assertTrue(screen.isFinishing)
        // Robolectric does not carry the result back by itself, so it is handed to main along with
        // the request's own intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)

        // Locale.US keeps the digits ASCII whatever the default locale, so the string matches the
        // query parameter.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        // Waiting on both the request and fresh trip times makes the assertions read the list
        // after the reload, not before.
        idleUntil { server.requests.any { it.contains("date=$date") } && texts(trips).any { it.contains(":") } }
        assertTrue(server.requests.toString(), server.requests.any { it.contains("/search_on_date") && it.contains("date=$date") })
        assertTrue(texts(trips).toString(), texts(trips).any { it.contains("Сергиев Посад") })
    }

    @Test
    fun aDayPickedAfterAWhileOnTheCalendarStands() {
        val screen = Robolectric.buildActivity(MainActivity::class.java)
        val main = MainScreen.openOnMoscowZone(screen)
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        idleUntil { texts(trips).any { it.contains(":") } }

        main.findViewById<View>(R.id.date_form_calendar).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // Main is paused and stopped while the calendar is in front, as it would be on a device.
        screen.pause().stop()
        val calendar = Robolectric.buildActivity(DateSelectActivity::class.java, request.intent).setup().get()
        // the person looks at the calendar for 8 s before tapping a day
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        cellOf(calendar.findViewById(R.id.calendar_picker), day.time).performClick()
        // The result reaches main while it is still stopped, before restart and resume, in line
        // with the platform delivering a result before the activity resumes.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(calendar).resultIntent)
        screen.restart().resume()

        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        idleUntil { server.requests.any { it.contains("date=$date") } && texts(trips).any { it.contains(":") } }
        // isSelected on the calendar option shows that the picked day kept its mode through the
        // stop and restart.
        assertTrue(main.findViewById<View>(R.id.date_form_calendar).isSelected)
        assertTrue(server.requests.toString(), server.requests.any { it.contains("/search_on_date") && it.contains("date=$date") })
    }

    /** The calendar's cell of [date], found among the laid-out months. */
    private fun cellOf(picker: CalendarPickerView, date: Date): View {
        // Exact 1080 by 1920 pixel specs followed by layout make the picker create its month rows;
        // without layout there would be no children to search.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 1920)
        val wanted = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        // Walks the tree depth first and collects every CalendarCellView at any depth.
        fun cells(view: View): List<CalendarCellView> = when (view) {
            is CalendarCellView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { cells(view.getChildAt(it)) }
            else -> emptyList()
        }
        // first throws NoSuchElementException when the date's month was not laid out within the
        // 1920 pixels.
        return cells(picker).first { cell ->
            val descriptor = cell.tag
            // The date is read reflectively through the tag's public getDate. The method is made
            // accessible so the call works even when the tag's class is not public.
            val getDate = descriptor.javaClass.getMethod("getDate").apply { isAccessible = true }
            // Days of neighbouring months can fill a grid's edges, so isCurrentMonth keeps only
            // the cell in the date's own month and a date shown twice matches once.
            cell.isCurrentMonth && SimpleDateFormat("yyyy-MM-dd", Locale.US).format(getDate.invoke(descriptor) as Date) == wanted
        }
    }
}

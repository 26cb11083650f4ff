/*
 * Drives the app from the main screen to a trains order page and checks the URL the trains WebView
 * loads. Before each test the app is pointed at a local RaspServerStandIn with trains switched on,
 * and the server is shut down after it. The path runs through three activities: the main screen's
 * search, the thread screen opened from a tapped express row, and the web screen opened by the buy
 * button. Robolectric does not start those activities on its own, so the test builds each one from
 * the intent the previous one recorded.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.thread.TripThreadActivity

@RunWith(RobolectricTestRunner::class)
class TrainsWebViewActivityTest {

    /**
     * Port 0 asks for any free port, so runs do not clash; the trains flag makes the server offer
     * the trains vertical.
     */
    private val server = RaspServerStandIn().start(0).apply { trains = true }

    /**
     * Runs before each test, so every request the app makes in the test reaches this server.
     */
    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun buyingOnATrainsThreadOpensItsOrderPageInTheTrainsWebView() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // tomorrow's list opens at its first train; today's opens at the next one, past the last express by evening
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // Waits until the loaded list holds a row with the looked-for text, since the rows arrive
        // after the network answers.
        idleUntil { texts(trips).contains("Экспресс") }
        (0 until trips.childCount).map { trips.getChildAt(it) }.first { texts(it).contains("Экспресс") }.performClick()

        // The tapped row only records the thread screen's intent; building it from that intent
        // keeps its extras, which the assertion reads again.
        val opened = shadowOf(main).nextStartedActivity
        val thread = Robolectric.buildActivity(TripThreadActivity::class.java, opened).setup().get()
        // The safe call lets the wait go on while the button is not yet inflated.
        idleUntil { thread.findViewById<View>(R.id.buy_ticket_suburban_button)?.isShown == true }
        thread.findViewById<View>(R.id.buy_ticket_suburban_button).performClick()

        val order = shadowOf(thread).nextStartedActivity
        val web = Robolectric.buildActivity(TrainsWebViewActivity::class.java, order).setup().get()
        // Searches the whole window, because the WebView may sit at any depth; first() fails if
        // the screen holds none.
        val webView = web.window.decorView.findAll(WebView::class.java).first()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        // The expected URL uses the train number and departure and arrival ids that the main
        // screen put on the thread intent, so a wrong extra on either screen shows up here.
        assertEquals(server.orderUrl(opened.getStringExtra("extra_train_number")!!, opened.getStringExtra("extra_trip_departure_id")!!,
            opened.getStringExtra("extra_trip_arrival_id")!!, server.today().plusDays(1)), shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Pre-order search: the view itself comes first if it matches, then each child's matches in
     * child order; a view that is not a ViewGroup adds only itself.
     */
    private fun <T : View> View.findAll(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findAll(type) } } ?: emptyList())
}

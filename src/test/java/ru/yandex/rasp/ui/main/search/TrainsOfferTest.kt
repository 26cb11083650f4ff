/*
 * Follows a train ticket offer from the trip list to its order page. The server double runs with
 * trains on. A first launch fetches the remote flag, and a second activity is built so the flag
 * takes effect. After choosing tomorrow, the first row showing a price is tapped through the
 * list's touch dispatch. The started intent must aim at the trains web view activity, which is
 * then built from it. The URL its WebView last loaded must start with the server's order path and
 * end with both station ids and tomorrow's date.
 */
package ru.yandex.rasp.ui.main.search

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class TrainsOfferTest {

    /**
     * trains is set before any test code runs, so the server double offers trains from its first
     * request.
     */
    private val server = RaspServerStandIn().start(0).apply { trains = true }

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aTrainOfferInTheTripListOpensItsOrderPageInTheTrainsWebView() {
        // the settings fetched on the first start turn the trains search on from the next start
        MainScreen.openOnMoscowZone()
        // Waits until the fetched flag is stored in Prefs, since the second activity built below
        // reads it at start.
        idleUntil { Prefs.isTrainSearchRemoteFlagEnabled }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // tomorrow's list opens at its first train; today's opens at the next one, past the last express by evening
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // A row text ending in the rouble sign shows prices have arrived; trip times alone would
        // not show that the offers loaded.
        idleUntil { texts(trips).any { it.endsWith("₽") } }
        // Only rows attached right now are scanned, because childCount counts laid-out children,
        // not the whole adapter. The first row with a visible price container is the offer.
        val offer = (0 until trips.childCount).map { trips.getChildAt(it) }
            .first { it.findViewById<View>(R.id.trip_price_container)?.isShown == true }
        val price = offer.findViewById<TextView>(R.id.price)
        assertTrue(price.text.toString(), price.text.endsWith("₽"))
        // The tap goes through the RecyclerView's touch dispatch rather than performClick, so the
        // list's and the row's touch handling run as on a device.
        tap(trips, price)

        val order = shadowOf(main).nextStartedActivity
        assertEquals(TrainsWebViewActivity::class.java.name, order.component?.className)
        val web = Robolectric.buildActivity(TrainsWebViewActivity::class.java, order).setup().get()
        val webView = web.window.decorView.findAll(WebView::class.java).first()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        val loaded = shadowOf(webView).lastLoadedUrl
        // The expected end pins both station ids and the server's today plus one day, matching the
        // tomorrow button pressed above.
        assertTrue(loaded, loaded.startsWith(server.url + "trains/order/?number=") &&
            loaded.endsWith("&fromId=195506&toId=195401&when=${server.today().plusDays(1)}"))
    }

    /** A finger down and up on the middle of [target], given to [list] as the screen would. */
    private fun tap(list: ViewGroup, target: View) {
        // getDrawingRect gives target's bounds from its own origin, and
        // offsetDescendantRectToMyCoords moves them into list's coordinates. For example,
        // (0,0,100,50) offset by (40,200) becomes (40,200,140,250), with centre (90,225).
        val spot = Rect().also { target.getDrawingRect(it); list.offsetDescendantRectToMyCoords(target, it) }
        // Down is sent before up, both with down and event time 0 and no meta state, so the pair
        // reads as one tap at the centre.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            list.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, spot.exactCenterX(), spot.exactCenterY(), 0))
        }
        // Peeks rather than takes, so the started intent stays queued for nextStartedActivity in
        // the test.
        idleUntil { shadowOf(list.context as MainActivity).peekNextStartedActivity() != null }
    }

    /**
     * Depth-first, parent before children: the view itself comes first if it is an instance of
     * type, then each child subtree in index order, so first() gives the topmost match.
     */
    private fun <T : View> View.findAll(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findAll(type) } } ?: emptyList())
}

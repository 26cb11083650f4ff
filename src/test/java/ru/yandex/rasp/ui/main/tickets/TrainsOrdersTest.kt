/*
 * Checks that a train order held by TrainOrdersServerStandIn for a signed-in account appears in
 * the main screen's tickets tab. It also checks that the order's button opens
 * TrainsWebViewActivity on a URL that redirects to the order's page. The three servers in the
 * fields start each time a test instance is built and are shut in stop. setUp signs an account in
 * and points the network and suburban host at them before any screen opens. The test then follows
 * the UI step by step with idleUntil, and findAll digs the WebView out of the new activity's view
 * tree.
 */
package ru.yandex.rasp.ui.main.tickets

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.standin.PassportBackendStandIn
import java.time.format.DateTimeFormatter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.view.IconTabLayout
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.stub.server.TrainOrdersServerStandIn
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.util.am.initPassportAt
import ru.yandex.rasp.util.preferences.Prefs

@RunWith(RobolectricTestRunner::class)
class TrainsOrdersTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = RaspServerStandIn().start(0).apply { trains = true }
    private val orders = TrainOrdersServerStandIn().start(0)
    private val passport = PassportBackendStandIn().start()

    /** A person signed in on the device, and the app pointed at the stand-ins, train orders included. */
    @Before
    fun setUp() {
        // The account must exist before signInOnDevice uses the same login and password, and its
        // uid is what saveUid records as the app's signed-in user.
        val account = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(context, passport.baseUrl)
        passport.signInOnDevice(context, "ivan.petrov", "secret")
        App.from(context).applicationComponent.passportInteractor.saveUid(account.uid)
        StandInNetwork.connect(server)
        // Orders come from a separate server, so the suburban host is pointed at orders.url rather
        // than at server.
        App.from(context).applicationComponent.suburbanAppHostProvider.setCurrentHost(orders.url)
    }

    @After
    fun stop() {
        server.shutdown()
        orders.shutdown()
        passport.stop()
    }

    @Test
    fun aTrainOrderIsListedInTheTicketsTabAndOpensItsPageInTheTrainsWebView() {
        // The order is for the day after the server's today, and that same date is expected in the
        // row text asserted below.
        val order = orders.addOrder("7005_moscow", "195506", "195401", server.today().plusDays(1))
        val main = MainScreen.openOnMoscowZone()
        // The tickets tab is selected only once Prefs.isTrainSearchRemoteFlagEnabled has turned
        // true.
        idleUntil { Prefs.isTrainSearchRemoteFlagEnabled }
        main.findViewById<IconTabLayout>(R.id.activity_main_tabs).getTabAt(MainActivity.TAB_TICKETS)!!.select()

        // The list may not exist until the tab's screen is built. The null-aware call then yields
        // null, and null == true is false, so idling goes on until the list exists and shows the
        // route.
        idleUntil { main.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).contains("Москва (Ярославский вокзал) — Пушкино") } == true }
        val list = main.findViewById<RecyclerView>(R.id.tickets_list)
        // The second expected line joins the train number, tomorrow's date formatted as
        // day.month.year with dots, and the time 08:30.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Москва (Ярославский вокзал) — Пушкино",
            "Поезд 7005, " + server.today().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " 08:30")))
        // Clicks the button in the first attached row, which must be the order's row for the rest
        // of the test to hold.
        list.getChildAt(0).findViewById<View>(R.id.button).performClick()

        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(TrainsWebViewActivity::class.java.name, page.component?.className)
        val web = Robolectric.buildActivity(TrainsWebViewActivity::class.java, page).setup().get()
        val webView = web.window.decorView.findAll(WebView::class.java).first()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        // the page opens signed in: the account's web session leads on to the order
        val session = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute()
        // Redirects are off, so Location is read from the first response itself, and use closes
        // that response once the header is taken.
        assertEquals(orders.orderUrl(order), session.use { it.header("Location") })
    }

    /**
     * Collects matching views in pre-order, the view itself before its children. For a FrameLayout
     * holding a LinearLayout that holds a WebView, findAll(WebView) gives that one WebView. The
     * caller's first() throws if the list is empty.
     */
    private fun <T : View> View.findAll(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).findAll(type) } } ?: emptyList())
}

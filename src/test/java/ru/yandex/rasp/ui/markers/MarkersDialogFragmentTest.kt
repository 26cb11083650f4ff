/*
 * Tests that tapping a stop on a trip's thread screen opens MarkersDialogFragment listing what is
 * near that stop. Each test calls markersOfTheStop, which opens the main screen and waits for
 * DaoProvider's markerDao to hold the given ESR code. It then starts TripThreadActivity, clicks
 * the stop's row and returns every text of the dialog for the test to search.
 */
package ru.yandex.rasp.ui.markers

import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.junit.After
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
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.thread.TripThreadActivity

@RunWith(RobolectricTestRunner::class)
class MarkersDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        // The S3 API host is also set to server.url, so requests made through
        // defaultS3ApiHostProvider reach the same server.
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultS3ApiHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aStationWithMarkersOnTheThreadShowsWhatIsNearIt() {
        val shown = markersOfTheStop("195309", "Мытищи")
        // A partial match is enough: any dialog text that contains the name passes.
        assertTrue(shown.toString(), shown.any { it.contains("Автостанция Мытищи") })
    }

    @Test
    fun aStationWithMetroOnTheThreadShowsItsLines() {
        val shown = markersOfTheStop("195506", "Москва (Ярославский вокзал)")
        assertTrue(shown.toString(), shown.any { it.contains("Сокольническая") })
    }

    private fun markersOfTheStop(esrCode: String, stop: String): List<String> {
        val main = MainScreen.openOnMoscowZone()
        // The thread screen is opened only after markers for this ESR code are stored in the local
        // database.
        idleUntil { DaoProvider.getInstance().markerDao.getByEsrCode(esrCode) != null }
        TripThreadActivity.start(main, "195506", "195401", "6007_moscow", "6007", Date(), null, null,
            null, null, null, null, null, null, null, null, null, null)
        // The screen is built from the intent TripThreadActivity.start sent from main.
        val screen = Robolectric.buildActivity(TripThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val stops = screen.findViewById<RecyclerView>(R.id.activity_thread_list)
        idleUntil { texts(stops).contains(stop) }

        (0 until stops.childCount).map { stops.getChildAt(it) }.first { texts(it).contains(stop) }.performClick()
        // The condition stays false while the fragment, its view or its texts are still missing,
        // so the loop waits through each of those stages.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("MarkersDialogFragment")?.view?.let { texts(it).isNotEmpty() } == true }

        return texts(screen.supportFragmentManager.findFragmentByTag("MarkersDialogFragment")!!.requireView())
    }
}

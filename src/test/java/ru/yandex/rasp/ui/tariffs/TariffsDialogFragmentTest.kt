/*
 * Checks that the trip-thread screen's all-tariffs button shows fare names in the fragment tagged
 * "TripThreadHeader". Each test instance starts its own RaspServerStandIn, connects the app to it
 * before the test and shuts it down afterwards.
 */
package ru.yandex.rasp.ui.tariffs

import android.view.View
import java.util.Date
import org.junit.After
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
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.thread.TripThreadActivity

@RunWith(RobolectricTestRunner::class)
class TariffsDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun theThreadsAllTariffsButtonListsItsFaresAndPasses() {
        val main = MainScreen.openOnMoscowZone()
        // start only records the launch intent on main. Robolectric.buildActivity then creates the
        // screen from shadowOf(main).nextStartedActivity, which also takes that intent off the
        // queue. Date() asks for today's thread.
        TripThreadActivity.start(main, "195506", "195401", "6007_moscow", "6007", Date(), null, null,
            null, null, null, null, null, null, null, null, null, null)
        val screen = Robolectric.buildActivity(TripThreadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { screen.findViewById<View>(R.id.all_tariffs_button)?.isShown == true }
        val button = screen.findViewById<View>(R.id.all_tariffs_button)

        button.performClick()
        // The header is looked up again on each poll, because the fragment and its view may not
        // exist yet when the click returns. The subscription name appearing is the sign that the
        // fares have arrived.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("TripThreadHeader")?.view?.let { texts(it).contains("Абонемент на 30 дней") } == true }

        val shown = texts(screen.supportFragmentManager.findFragmentByTag("TripThreadHeader")!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Разовый билет", "Абонемент на 30 дней")))
    }
}

/*
 * Checks the flow from a long press on a trip to the arrival alarm. The press must open the trip
 * action dialog, the dialog must offer the arrival alarm, and choosing it with exact alarms
 * allowed must show a confirmation. The dialog is found by its fragment tag, and its action rows
 * are read from the dialog's RecyclerView. The confirmation is looked for among all texts in the
 * window's decor view.
 */
package ru.yandex.rasp.ui.main.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlarmManager
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class TripActionDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun aLongPressedTripOffersTheArrivalAlarmAndSaysItIsSet() {
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // tomorrow: today's list opens at the next train, and by night none is left
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // A colon in any row text is taken as a time, the sign that trip rows have loaded.
        idleUntil { texts(trips).any { it.contains(":") } }

        (trips.childCount - 1 downTo 0).map { trips.getChildAt(it) }.first { texts(it).any { t -> t.contains(":") } }.performLongClick()
        // The fragment, its view and its texts may each be missing while the dialog opens; the
        // chain only gives true once texts exist.
        idleUntil { main.supportFragmentManager.findFragmentByTag("TripActionDialogFragment")?.view?.let { texts(it).isNotEmpty() } == true }
        val dialog = main.supportFragmentManager.findFragmentByTag("TripActionDialogFragment")!!.requireView()
        val actions = dialog.findViewById<RecyclerView>(R.id.dialogRecyclerView)
        assertTrue(texts(dialog).toString(), texts(dialog).contains("Разбудить перед прибытием"))

        // the person has let the app ring at exact times
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        (0 until actions.childCount).map { actions.getChildAt(it) }.first { texts(it).contains("Разбудить перед прибытием") }
            .findViewById<View>(R.id.actionView).performClick()
        idleUntil { texts(main.window.decorView).any { it.startsWith("Разбудим перед станцией") } }
        // On failure the message lists the current fragments and every text on screen.
        assertTrue(main.supportFragmentManager.fragments.toString() + texts(main.window.decorView),
            texts(main.window.decorView).any { it.startsWith("Разбудим перед станцией") })
    }
}

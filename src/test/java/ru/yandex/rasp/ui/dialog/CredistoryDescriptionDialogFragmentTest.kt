/*
 * Follows a trip search on the main screen to the credit history panel under the trips. The app is
 * pointed at the server before each test, and the server is shut after it. The panel's texts and
 * its description sheet are checked, and so is the ACTION_VIEW intent from the sheet's check
 * button, which carries the URL set on the server.
 */
package ru.yandex.rasp.ui.dialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class CredistoryDescriptionDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() = StandInNetwork.connect(server)

    @After
    fun stop() = server.shutdown()

    @Test
    fun theCreditHistoryPanelUnderTheTripsExplainsTheCheckAndItsButtonOpensThePartnerPage() {
        server.credistoryUrl = "https://credistory.example/suburban"
        val main = MainScreen.openOnMoscowZone()
        MainScreen.pickStation(main, R.id.trip_form_from, "Яросл")
        MainScreen.pickStation(main, R.id.trip_form_to, "Пушк")
        // tomorrow: today's list opens at the next train, and by night none is left
        main.findViewById<View>(R.id.date_form_tomorrow).performClick()
        val trips = main.findViewById<RecyclerView>(R.id.fragment_search_form_trip_list)
        // A colon in a row's text, as in a departure time, marks trips as loaded. The panel is
        // looked for only after that.
        idleUntil { texts(trips).any { it.contains(":") } }

        val panel = main.findViewById<View>(R.id.credistory_panel)
        assertTrue(idleUntil(2) { panel.isShown })
        assertEquals(listOf("Кредитная история", "Узнайте, что видят банки, — бесплатно"), texts(panel))
        val manager = main.supportFragmentManager
        panel.performClick()
        idleUntil(2) { manager.findFragmentByTag("CredistoryDescriptionDialogFragment") != null }
        // The sheet is found by its fragment tag. requireDialog throws if that fragment has no
        // dialog yet.
        val sheet = (manager.findFragmentByTag("CredistoryDescriptionDialogFragment") as? DialogFragment
            ?: error("no sheet")).requireDialog()
        assertEquals("Проверка кредитной истории", sheet.findViewById<TextView>(R.id.credistoryDescriptionTitle).text.toString())

        sheet.findViewById<View>(R.id.credistoryDescriptionCheckButton).performClick()
        // Robolectric records the started activity instead of opening a browser. Its data must be
        // exactly the URL set on the server above.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://credistory.example/suburban", page.dataString)
        idleUntil(2) { !sheet.isShowing }
    }
}

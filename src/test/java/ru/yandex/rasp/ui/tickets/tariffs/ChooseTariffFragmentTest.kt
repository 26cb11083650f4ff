/*
 * Tests two behaviours of the tariff screen opened from a MainActivity. The e-mail from a finished
 * purchase is stored in the personal-data table and filled in the next time. The partner-data link
 * opens SellingPartnerFragment with the seller's details. openTariffs starts
 * FillPersonalDataActivity for tomorrow's train and returns once the pager lists a fare.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import ru.yandex.rasp.model.tariffs.FilterData
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.main.MainScreen
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity
import ru.yandex.rasp.ui.tickets.PaidTicket
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerFragment

@RunWith(RobolectricTestRunner::class)
class ChooseTariffFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    /** The tariffs of tomorrow's 10:05 from Moscow to Pushkino, opened as the thread screen's buy button does. */
    private fun openTariffs(main: MainActivity): FillPersonalDataActivity {
        FillPersonalDataActivity.start(main, server.today().plusDays(1).toString(), "195506", "195401", null, "6007_moscow",
            FilterData("195506", true, true), "thread_screen")
        val screen = Robolectric.buildActivity(FillPersonalDataActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { texts(screen.findViewById(R.id.tariffsPager)).any { it.contains("Полный разовый билет") } }
        return screen
    }

    @Test
    fun theLastPurchasesEmailIsStoredEncryptedAndFilledInNextTime() {
        val main = PaidTicket.buy(server, "6007_moscow", "Купить за 120 ₽")
        // The row is read for the current passport uid, and blockingGet waits for the Rx result so
        // the assertion runs on loaded data.
        val stored = DaoProvider.getInstance().personalDataDao
            .getByAccount(App.from(main).applicationComponent.passportInteractor.uidValue).blockingGet()
        // A stored value that differs from the typed address shows the e-mail is not kept as plain
        // text.
        assertNotEquals("buyer@example.com", stored.email)

        val email = openTariffs(main).findViewById<EditText>(R.id.emailEditText)
        // The field is filled after the screen loads, so the test waits until it is non-empty
        // before comparing the full text.
        idleUntil { email.text.isNotEmpty() }
        assertEquals("buyer@example.com", email.text.toString())
    }

    @Test
    fun thePartnerDataLinkShowsTheSellersRequisites() {
        val screen = openTariffs(MainScreen.openOnMoscowZone())

        val link = screen.findViewById<TextView>(R.id.partnerDataTextView)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        // The lambda re-reads the frame on each poll, and the safe cast gives null while another
        // fragment still fills it.
        val partner = { screen.supportFragmentManager.findFragmentById(R.id.fill_personal_data_fragment_frame) as? SellingPartnerFragment }
        idleUntil { partner()?.view?.let { texts(it).contains("1067746823099") } == true }

        val shown = texts(partner()!!.requireView())
        // The seller's name is matched as part of a text, while the number must be a whole text.
        assertTrue(shown.toString(), shown.any { it.contains("Центральная ППК") } && shown.contains("1067746823099"))
    }
}

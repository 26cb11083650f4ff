/*
 * Tests the buy button of the tariff and personal-data screen for tomorrow's train. With an e-mail
 * entered, a tap creates one order on the server and starts the payment activity. With an empty
 * e-mail, the tap shows the form's error and creates no order. openTariffs does the same zone and
 * station preparation the thread tests use before starting the screen.
 */
package ru.yandex.rasp.ui.tickets

import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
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
import ru.yandex.rasp.data.DaoProvider
import ru.yandex.rasp.model.tariffs.FilterData
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class FillPersonalDataActivityTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    /** Opens the tariffs of tomorrow's 10:05 from Moscow to Pushkino the way the thread screen's buy button does. */
    private fun openTariffs(): FillPersonalDataActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }

        // The date comes from server.today(), so the app and the server agree on which day is
        // tomorrow.
        val tomorrow = server.today().plusDays(1).toString()
        FillPersonalDataActivity.start(main, tomorrow, "195506", "195401", null, "6007_moscow",
            FilterData("195506", true, true), "thread_screen")
        val screen = Robolectric.buildActivity(FillPersonalDataActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The pager's texts are polled until the full single fare appears, which marks that
        // tariffs have loaded.
        idleUntil { texts(screen.findViewById(R.id.tariffsPager)).any { it.contains("Полный разовый билет") } }
        return screen
    }

    @Test
    fun aTariffBoughtWithAnEmailIsHandedToThePaymentScreen() {
        val screen = openTariffs()
        assertTrue(texts(screen.findViewById(R.id.actionButton)).toString(),
            texts(screen.findViewById(R.id.actionButton)).contains("Купить за 120 ₽"))

        screen.findViewById<EditText>(R.id.emailEditText).setText("buyer@example.com")
        idleUntil(2) { false }
        screen.findViewById<Button>(R.id.actionButton).performClick()
        // Waiting for a started activity gives the tap's work time to finish before the order
        // count is checked.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }

        // Exactly one order uid means the tap sent a single order to the server.
        assertEquals(1, server.orderUids.size)
        // The payment activity is matched by its class name string rather than by a class
        // reference.
        assertEquals("com.yandex.payment.sdk.ui.payment.PaymentActivity", shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmptyEmailGetsTheAppsMessage() {
        val screen = openTariffs()

        screen.findViewById<Button>(R.id.actionButton).performClick()
        idleUntil(2) { false }

        assertEquals(screen.getString(R.string.input_email_error),
            screen.findViewById<TextInputLayout>(R.id.emailTextInputLayout).error?.toString())
        // With the error shown, no order has reached the server.
        assertTrue(server.orderUids.isEmpty())
    }
}

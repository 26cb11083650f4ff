package ru.yandex.rasp.ui.main.tickets

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity
import ru.yandex.rasp.ui.tickets.TicketCardActivity

@RunWith(RobolectricTestRunner::class)
class TicketsFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPaidTicketIsListedInTheTicketsTabAndOpensItsCard() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { DaoProvider.getInstance().zoneDao.findById(1L) != null }
        App.from(main).applicationComponent.zoneManager.setZone(DaoProvider.getInstance().zoneDao.findById(1L), 1L)
        idleUntil { DaoProvider.getInstance().stationDao.searchStations("Пушк", 1L, true, 10).isNotEmpty() }
        FillPersonalDataActivity.start(main, server.today().plusDays(1).toString(), "195506", "195401", null,
            "6007_moscow", FilterData("195506", true, true), "thread_screen")
        val purchase = Robolectric.buildActivity(FillPersonalDataActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { texts(purchase.findViewById(R.id.tariffsPager)).any { it.contains("Полный разовый билет") } }
        purchase.findViewById<EditText>(R.id.emailEditText).setText("buyer@example.com")
        idleUntil(2) { false }
        purchase.findViewById<Button>(R.id.actionButton).performClick()
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }

        // The payment screen went through: the selling host confirms the order and the screen says OK.
        server.pay(server.orderUids.single())
        val payment = shadowOf(purchase).nextStartedActivityForResult.intent
        shadowOf(purchase).clearNextStartedActivities()
        shadowOf(purchase).receiveResult(payment, Activity.RESULT_OK, null)
        idleUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        val tickets = Robolectric.buildActivity(MainActivity::class.java, shadowOf(purchase).nextStartedActivity).setup().get()
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Полный разовый билет") } } == true }
        val list = tickets.findViewById<RecyclerView>(R.id.tickets_list)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Полный разовый билет", "120 ₽")))

        list.getChildAt(0).performClick()
        idleUntil { shadowOf(tickets).peekNextStartedActivity() != null }
        val card = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketCardActivity::class.java.name, card.component?.className)
        val cardScreen = Robolectric.buildActivity(TicketCardActivity::class.java, card).setup().get()
        val barcode = cardScreen.findViewById<View>(R.id.ticketBarcode)
        idleUntil { barcode.background is BitmapDrawable }
        assertTrue(texts(cardScreen.window.decorView).toString(), texts(cardScreen.window.decorView).contains("Полный разовый билет"))
        assertTrue("the ticket's barcode is drawn", barcode.background is BitmapDrawable)
    }
}

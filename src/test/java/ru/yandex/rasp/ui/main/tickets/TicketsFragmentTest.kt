/*
 * Checks the tickets tab end to end against a local server double. A ticket is bought through
 * PaidTicket and must appear in the list with its name and price. A click on it must start the
 * ticket card, whose barcode view gets a bitmap background. Before each test the app is pointed at
 * the server network and, through the application component, at the server as its selling host, so
 * purchase calls reach the same server.
 */
package ru.yandex.rasp.ui.main.tickets

import android.graphics.drawable.BitmapDrawable
import android.view.View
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
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.tickets.PaidTicket
import ru.yandex.rasp.ui.tickets.TicketCardActivity

@RunWith(RobolectricTestRunner::class)
class TicketsFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        // The selling host is set apart from connect, so the selling calls also go to server.url.
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPaidTicketIsListedInTheTicketsTabAndOpensItsCard() {
        // The returned activity both holds the tickets list and starts the card below.
        val tickets = PaidTicket.buy(server, "6007_moscow", "Купить за 120 ₽")
        // The list may not be found yet, so the safe call yields null and the comparison with true
        // treats that as not ready.
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Полный разовый билет") } } == true }
        val list = tickets.findViewById<RecyclerView>(R.id.tickets_list)
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Полный разовый билет", "120 ₽")))

        // The first attached row is the one clicked.
        list.getChildAt(0).performClick()
        idleUntil { shadowOf(tickets).peekNextStartedActivity() != null }
        val card = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketCardActivity::class.java.name, card.component?.className)
        val cardScreen = Robolectric.buildActivity(TicketCardActivity::class.java, card).setup().get()
        val barcode = cardScreen.findViewById<View>(R.id.ticketBarcode)
        // Waits until the barcode view's background becomes a BitmapDrawable, the sign the image
        // has been set.
        idleUntil { barcode.background is BitmapDrawable }
        assertTrue(texts(cardScreen.window.decorView).toString(), texts(cardScreen.window.decorView).contains("Полный разовый билет"))
        assertTrue("the ticket's barcode is drawn", barcode.background is BitmapDrawable)
    }
}

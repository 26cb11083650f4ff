/*
 * Buys a validator ticket through PaidTicket.buy and checks that the first ticket's action button
 * opens ActivationTicketDialogFragment. Setup points the selling host at the same server, so the
 * purchase and the tickets list both come from it.
 */
package ru.yandex.rasp.ui.tickets

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts

@RunWith(RobolectricTestRunner::class)
class ActivationTicketDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        // setCurrentHost sends the app's ticket-selling requests to this server's url, where the
        // orders are recorded.
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPaidValidatorTicketsActionOpensTheActivationHelper() {
        val tickets = PaidTicket.buy(server, "7005_moscow", "Купить за 153 ₽")
        idleUntil { tickets.findViewById<RecyclerView>(R.id.tickets_list)?.let { texts(it).any { t -> t.contains("Билет на экспресс") } } == true }

        tickets.findViewById<RecyclerView>(R.id.tickets_list).getChildAt(0).findViewById<android.view.View>(R.id.ticketActionButton).performClick()
        // The dialog is added to the child manager of one of the activity's fragments, not to the
        // activity itself. That is why every top-level fragment's childFragmentManager is
        // searched.
        idleUntil { tickets.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("ActivationTicketDialogFragment") != null } }

        assertTrue(tickets.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("ActivationTicketDialogFragment") is ActivationTicketDialogFragment })
    }
}

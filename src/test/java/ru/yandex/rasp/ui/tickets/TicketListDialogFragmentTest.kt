/*
 * Checks that TicketListDialogFragment still announces the ticket when the server marks it paid
 * after the payment screen was closed without a success result. The purchase activity's lifecycle
 * is driven by hand through its ActivityController, so the steps run in this order: pause,
 * payment, cancelled result, resume.
 */
package ru.yandex.rasp.ui.tickets

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts

@RunWith(RobolectricTestRunner::class)
class TicketListDialogFragmentTest {

    private val server = RaspServerStandIn().start(0)

    @Before
    fun pointTheAppAtTheStandIn() {
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aTicketPaidAfterThePaymentScreenWasClosedIsAnnounced() {
        val purchase = PaidTicket.order(server, "6007_moscow", "Купить за 120 ₽")
        val payment = shadowOf(purchase.get()).nextStartedActivityForResult.intent
        // the payment screen covers the purchase; the payment goes through, and the person leaves
        // the payment screen with its back button before it says so
        purchase.pause().stop()
        server.pay(server.orderUids.single())
        purchase.start()
        // RESULT_CANCELED is delivered between start and resume, as leaving the payment screen
        // with back would deliver it. The ticket can therefore only be learned from the server.
        shadowOf(purchase.get()).receiveResult(payment, Activity.RESULT_CANCELED, null)
        purchase.resume()

        // The lambda looks the dialog up on every call, because the dialog is added only after
        // resume.
        val dialog = { purchase.get().supportFragmentManager.findFragmentByTag("TicketListDialogFragment") as TicketListDialogFragment? }
        val announced = listOf("Билет куплен", "Москва (Ярославский вокзал) – Пушкино")
        idleUntil { dialog()?.view?.let { texts(it).containsAll(announced) } == true }
        assertTrue(dialog()?.view?.let { texts(it) }.toString(), dialog()?.view?.let { texts(it).containsAll(announced) } == true)
    }
}

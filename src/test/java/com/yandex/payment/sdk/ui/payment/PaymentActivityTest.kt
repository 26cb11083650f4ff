/*
 * Runs a ticket purchase from the app into PaymentActivity and back, with two local servers: the
 * app's ticket server and the billing server. The @Before step connects the app's network to the
 * ticket server and points the selling host and the billing host at the two servers. Each test
 * orders a ticket with PaidTicket.order. payByCard then takes the payment intent the purchase
 * screen started, opens PaymentActivity with it, types a card and pays. The servers' state decides
 * the outcome: an unpaid order comes back as an error, while an order marked paid on both servers
 * comes back as success and leads to the tickets tab.
 */
package com.yandex.payment.sdk.ui.payment

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PaymentKitError
import com.yandex.payment.stub.server.PaymentServerStandIn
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
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.server.RaspServerStandIn
import ru.yandex.rasp.stub.server.StandInNetwork
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.ui.tickets.PaidTicket

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    /**
     * Both servers belong to the test instance and are shut down in stop.
     */
    private val server = RaspServerStandIn().start(0)
    private val billing = PaymentServerStandIn().start()

    @Before
    fun pointTheAppAtTheStandIns() {
        // This runs after the field initializers have started both servers, so their urls are
        // already known.
        StandInNetwork.connect(server)
        App.from(RuntimeEnvironment.getApplication()).applicationComponent.defaultSellingHostProvider.setCurrentHost(server.url)
        DebugPrefs(RuntimeEnvironment.getApplication(), PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
    }

    @After
    fun stop() {
        billing.shutdown()
        server.shutdown()
    }

    @Test
    fun theTicketPurchaseOpensTheCardPaymentWithTheOrdersSumAndAnUnpaidCardComesBackAsTheSdksError() {
        // Orders the 6007_moscow entry through the button text with its price; payByCard expects
        // the same 120 ₽ sum.
        val purchase = PaidTicket.order(server, "6007_moscow", "Купить за 120 ₽")
        val (payment, screen) = payByCard(purchase.get())

        // The failure comes back as RESULT_FIRST_USER, and the ERROR extra carries the billing's
        // reason.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).resultCode)
        val error = shadowOf(screen).resultIntent.getParcelableExtra<PaymentKitError>("ERROR")!!
        assertTrue(error.message, error.message.contains("not_enough_funds"))
        // Feeds the payment result back to the purchase screen as if the started activity had
        // returned.
        shadowOf(purchase.get()).receiveResult(payment, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The condition never holds, so the whole wait runs out and the purchase screen can react
        // before the check below.
        idleUntil(2) { false }
        // payByCard cleared the started-activity queue, so anything found here was started in
        // response to the failed result.
        assertEquals("no ticket screen opens", null, shadowOf(purchase.get()).peekNextStartedActivity())
    }

    @Test
    fun anUnpaidCardShowsThatThePaymentFailedBeforeTheScreenClosesWithTheError() {
        val purchase = PaidTicket.order(server, "6007_moscow", "Купить за 120 ₽")
        // Stops waiting once the container shows "Payment failed", instead of when the screen
        // finishes, so the message is seen while the screen is still open.
        val (_, screen) = payByCard(purchase.get()) { texts(it.findViewById(R.id.container_layout)).contains("Payment failed") }

        assertEquals(false, screen.isFinishing)
        // After the message the screen closes on its own, with PaymentActivity.RESULT_ERROR as its
        // result code.
        assertTrue(idleUntil(5) { screen.isFinishing })
        assertEquals(PaymentActivity.RESULT_ERROR, shadowOf(screen).resultCode)
    }

    @Test
    fun aCardPaymentTheBillingTakesEndsInTheTicketListedInTheTicketsTab() {
        val purchase = PaidTicket.order(server, "6007_moscow", "Купить за 120 ₽")
        // The billing and the ticket server both mark the order as paid before the payment screen
        // opens; single throws unless there is exactly one order.
        billing.markPaid("purchase-" + server.orderUids.single())
        server.pay(server.orderUids.single())
        val (payment, screen) = payByCard(purchase.get())

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(purchase.get()).receiveResult(payment, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Waits for the purchase screen to start its next activity after it takes the success
        // result.
        idleUntil { shadowOf(purchase.get()).peekNextStartedActivity() != null }
        // The intent it started opens MainActivity, where the tickets tab lists the purchase.
        val tickets = Robolectric.buildActivity(MainActivity::class.java, shadowOf(purchase.get()).nextStartedActivity).setup().get()
        // The list view can be missing until the tab is built, and then the lambda yields an empty
        // list.
        val listed = { tickets.findViewById<RecyclerView>(ru.yandex.rasp.R.id.tickets_list)?.let { texts(it) }.orEmpty() }
        idleUntil { listed().contains("Полный разовый билет") }
        // The ticket's name and its price must both be listed.
        assertTrue(listed().toString(), listed().containsAll(listOf("Полный разовый билет", "120 ₽")))
    }

    /**
     * Opens the payment screen the purchase started, waits for the order's sum, types a card, pays
     * and returns the payment intent with the screen once it has closed (or [until] holds).
     */
    private fun payByCard(purchase: Activity, until: (PaymentActivity) -> Boolean = { it.isFinishing }): Pair<Intent, PaymentActivity> {
        // The amount is set on the billing before the screen opens, and the billing's "120.00"
        // must show as "120 ₽".
        billing.setAmount("purchase-" + server.orderUids.single(), "120.00")
        // Takes the intent the purchase screen started for result, then clears the queue so that
        // later checks see only activities started afterwards.
        val payment = shadowOf(purchase).nextStartedActivityForResult.intent
        shadowOf(purchase).clearNextStartedActivities()
        val screen = Robolectric.buildActivity(PaymentActivity::class.java, payment).setup().get()
        val amount = screen.findViewById<TextView>(R.id.paymentsdk_amount)
        idleUntil(20) { amount.text.toString() == "120 ₽" }
        assertEquals("120 ₽", amount.text.toString())

        screen.findViewById<EditText>(R.id.paymentsdk_card_number).setText("5555 5555 5555 4444")
        screen.findViewById<EditText>(R.id.paymentsdk_expiration_date).setText("12/30")
        screen.findViewById<EditText>(R.id.paymentsdk_cvn).setText("123")
        screen.findViewById<Button>(R.id.paymentsdk_pay_button).performClick()
        // By default this waits until the screen finishes; a caller's predicate can stop the wait
        // earlier.
        idleUntil(20) { until(screen) }
        return payment to screen
    }
}

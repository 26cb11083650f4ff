/*
 * Pays a purchase with a stored card that asks for its CVV. The server is put in psp mode and
 * given one bound card flagged asksCvv, the purchase is marked paid, and then PaymentActivity is
 * opened from a kit pointed at the server. Because fragments in container_layout are swapped as
 * the flow moves from the method list to CvvConfirmFragment, views are found by text or type
 * inside whichever fragment is current. They are looked up again through lambdas each time. The
 * test ends by checking the CVV the server recorded for the token and a RESULT_OK result.
 */
package com.yandex.payment.divkit.cvv_confirm

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import com.yandex.payment.stub.server.PaymentServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentHelper
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts

@RunWith(RobolectricTestRunner::class)
class CvvConfirmFragmentTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun aStoredCardThatAsksForItsCvvIsPaidWithTheCvvTypedOnTheCvvScreen() {
        // Server modes and data are set before the payment screen is opened.
        billing.psp = true
        billing.addBoundCard("5555555555554444", asksCvv = true)
        billing.markPaid(TOKEN)
        val screen = openPayment()
        val content = screen.findViewById<View>(R.id.container_layout)
        // A lambda rather than a value, so each call searches the fragment current at that moment.
        // It matches a text ending in 4444, the card's last four digits, and gives null while no
        // fragment or view is there.
        val storedCard = { screen.supportFragmentManager.findFragmentById(R.id.container_layout)?.view?.let { findText(it) { text -> text.endsWith("4444") } } }
        // On failure the message lists every text in the container.
        assertTrue(texts(content).toString(), idleUntil(20) { storedCard() != null })

        storedCard()!!.performClick()
        // The fragment is fetched again after the card click, and the button is matched by its
        // exact text "Pay".
        findText(screen.supportFragmentManager.findFragmentById(R.id.container_layout)!!.requireView()) { it == "Pay" }!!.performClick()

        // The as? cast gives null while another fragment is shown, so the wait below keeps polling
        // until CvvConfirmFragment is in place.
        val cvvScreen = { screen.supportFragmentManager.findFragmentById(R.id.container_layout) as? CvvConfirmFragment }
        val cvvInput = { cvvScreen()?.view?.let { findInput(it) } }
        assertTrue(idleUntil(20) { cvvInput() != null })
        cvvInput()!!.setText("123")
        // The condition is never true, so this always runs queued work for the full bound of 1
        // before the Confirm button is looked up.
        idleUntil(1) { false }
        // The button is matched by prefix, so extra text after "Confirm" still matches.
        findText(cvvScreen()!!.requireView()) { it.startsWith("Confirm") }!!.performClick()

        assertTrue(idleUntil(20) { screen.isFinishing })
        // cvnOf returns the CVV the server received for this purchase token.
        assertEquals("123", billing.cvnOf(TOKEN))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    private fun openPayment(): PaymentActivity {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().setUseNewCardInputForm(true).build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        val intent = kit.createPaymentIntent(PaymentToken(TOKEN), null, PaymentActivity::class.java)
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose text passes matches, or
     * null. EditText extends TextView, so it is excluded to keep typed text from matching.
     */
    private fun findText(view: View, matches: (String) -> Boolean): View? = when {
        view is TextView && view !is EditText && matches(view.text.toString()) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), matches) }
        else -> null
    }

    /**
     * Depth first, so with several inputs it returns the one earliest in child order, or null when
     * there is none.
     */
    private fun findInput(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findInput(view.getChildAt(it)) }
        else -> null
    }

    private companion object {
        /**
         * One token shared by markPaid, the payment intent and cvnOf, so all three refer to the
         * same purchase.
         */
        const val TOKEN = "purchase-cvv"
    }
}

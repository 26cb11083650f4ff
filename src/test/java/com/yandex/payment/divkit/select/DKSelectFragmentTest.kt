/*
 * Tests DKSelectFragment, the screen PaymentActivity shows when no method is preselected. The
 * server is given an amount of 120.00 for the purchase, and the screen must show it as "120 ₽"
 * next to a "New card" entry. Paying with a typed card comes back as RESULT_ERROR carrying the
 * server's not_enough_funds message, since the purchase is never marked paid. With sbpQr on,
 * choosing SBP and then paying must move the container to DKSbpFragment with its bank list.
 * openPayment sets the billing host and amount before building the kit, and payWithTypedCard fills
 * the form and clicks pay.
 */
package com.yandex.payment.divkit.select

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yandex.payment.divkit.sbp.DKSbpFragment
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentKitError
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
class DKSelectFragmentTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun theSelectScreenListsTheMethodsWithTheOrdersSumAndAnUnpaidNewCardComesBackAsTheSdksError() {
        val screen = openPayment()
        val content = screen.findViewById<View>(R.id.container_layout)
        // The amount "120.00" set in openPayment is expected to show as "120 ₽", without decimals.
        // On failure the message lists every text.
        assertTrue(texts(content).toString(), idleUntil(20) { texts(content).containsAll(listOf("120 ₽", "New card")) })
        // Checked after the wait, so this is the fragment in place once the texts show.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container_layout) is DKSelectFragment)

        payWithTypedCard(screen)

        assertTrue(idleUntil(20) { screen.isFinishing })
        // RESULT_ERROR is PaymentActivity's own result code, and the error travels as a parcelable
        // under EXTRA_ERROR.
        assertEquals(PaymentActivity.RESULT_ERROR, shadowOf(screen).resultCode)
        val error = shadowOf(screen).resultIntent.getParcelableExtra<PaymentKitError>(PaymentActivity.EXTRA_ERROR)!!
        // The error's message doubles as the failure message.
        assertTrue(error.message, error.message.contains("not_enough_funds"))
    }

    @Test
    fun sbpChosenOnTheSelectScreenPaysThroughTheSbpBankList() {
        // Set before the screen opens, so it is in place when the payment methods are loaded.
        billing.sbpQr = true
        val screen = openPayment()
        val content = screen.findViewById<View>(R.id.container_layout)
        assertTrue(texts(content).toString(), idleUntil(20) { texts(content).containsAll(listOf("SBP", "New card")) })

        // SBP is chosen before the card form is filled and pay is clicked. The test expects the
        // SBP bank list to follow rather than a card payment.
        findText(content, "SBP")!!.performClick()
        payWithTypedCard(screen)

        assertTrue(texts(content).toString(), idleUntil(20) { texts(content).contains("Alpha Bank") })
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container_layout) is DKSbpFragment)
    }

    private fun openPayment(): PaymentActivity {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        // The amount is set before the kit and screen are built, so it is in place when the screen
        // loads.
        billing.setAmount("purchase-select", "120.00")
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().setUseNewCardInputForm(true).build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        val intent = kit.createPaymentIntent(PaymentToken("purchase-select"), null, PaymentActivity::class.java)
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    private fun payWithTypedCard(screen: PaymentActivity) {
        // Values are typed in their formatted shapes, with spaces in the number and a slash in the
        // expiry.
        screen.findViewById<EditText>(R.id.paymentsdk_card_number).setText("5555 5555 5555 4444")
        screen.findViewById<EditText>(R.id.paymentsdk_expiration_date).setText("12/30")
        screen.findViewById<EditText>(R.id.paymentsdk_cvn).setText("123")
        screen.findViewById<Button>(R.id.paymentsdk_pay_button).performClick()
    }

    /**
     * Depth-first exact text match. It returns null when nothing matches, and callers turn that
     * into a failure with !!.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

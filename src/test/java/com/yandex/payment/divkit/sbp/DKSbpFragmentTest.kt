/*
 * Exercises the SBP path of PaymentActivity, opened with PaymentMethod.Sbp against
 * PaymentServerStandIn. The tests cover the bank list the server returns, the search that filters
 * it, the bank app launched with the payment link, and the paid result. Each test builds a fresh
 * intent through sbpPaymentIntent, waits for texts inside container_layout, and clicks TextViews
 * found by exact text. A paid outcome depends on markPaid being called on the server, either
 * before the screen opens or, in the last test, after the bank app was launched and before the
 * activity resumes.
 */
package com.yandex.payment.divkit.sbp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentMethod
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
class DKSbpFragmentTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun anSbpPaymentListsTheSbpBanksAndTheChosenBankOpensOnThePaymentsLink() {
        val screen = openSbpPayment()
        val content = screen.findViewById<View>(R.id.container_layout)
        // Waits until both bank names are shown. On failure the message lists every text in the
        // container.
        assertTrue(texts(content).toString(), idleUntil(20) { texts(content).containsAll(listOf("Alpha Bank", "Beta Bank")) })

        findText(content, "Beta Bank")!!.performClick()

        var bank: Intent? = null
        assertTrue(idleUntil(20) {
            // nextStartedActivity removes each intent it returns, so bank keeps the first intent
            // with the expected scheme once found. Intents with other schemes are dropped.
            bank = bank ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.data?.scheme == "bank100000000111" }
            bank != null
        })
        // The whole link is compared as a string, so scheme, host, path and the order of query
        // parameters all matter.
        assertEquals("bank100000000111://qr.nspk.ru/AS1000SBPSTANDIN?type=02&sum=10000&cur=RUB", bank!!.data.toString())
        // The payment data and sbp_qr must appear in the same recorded request.
        assertTrue(billing.requests.any { "supply_payment_data" in it && "sbp_qr" in it })
    }

    @Test
    fun theBankSearchLeavesTheBanksWhoseNameHoldsWhatIsTyped() {
        val content = openSbpPayment().findViewById<View>(R.id.container_layout)
        idleUntil(20) { texts(content).contains("Alpha Bank") }

        // The lowercase "beta" is typed against "Beta Bank", so the test expects matching that
        // ignores case.
        findSearchField(content)!!.setText("beta")

        // Only the disappearance of Alpha Bank is waited for. Beta Bank is checked once, after the
        // wait.
        assertTrue(texts(content).toString(), idleUntil(20) { !texts(content).contains("Alpha Bank") })
        assertTrue(texts(content).contains("Beta Bank"))
    }

    @Test
    fun anSbpPaymentTheBillingTakesClosesThePaymentScreenPaid() {
        // Marked paid before the screen opens, so choosing a bank is enough for the screen to
        // finish with RESULT_OK.
        billing.markPaid("purchase-sbp")
        val screen = openSbpPayment()
        val content = screen.findViewById<View>(R.id.container_layout)
        idleUntil(20) { texts(content).contains("Alpha Bank") }

        findText(content, "Alpha Bank")!!.performClick()

        assertTrue(idleUntil(20) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aQrPaymentPaidInTheBanksAppClosesThePaymentScreenPaidWhenThePayerComesBack() {
        // Unlike openSbpPayment, this keeps the controller, so the activity can be paused and
        // resumed later.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, sbpPaymentIntent()).setup()
        val screen = payment.get()
        val content = screen.findViewById<View>(R.id.container_layout)
        idleUntil(20) { texts(content).contains("Alpha Bank") }
        findText(content, "Alpha Bank")!!.performClick()
        // The wait ends once an intent with Alpha Bank's scheme has been started.
        assertTrue(idleUntil(20) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data?.scheme == "bank100000000008" })
        // The condition is never true, so this runs the full bound of 2. The screen must still be
        // open afterwards while the purchase is unpaid.
        idleUntil(2) { false }
        assertTrue(!screen.isFinishing)

        billing.markPaid("purchase-sbp")
        // Pausing and resuming imitates the payer returning from the bank app after the server has
        // marked the purchase paid.
        payment.pause().resume()

        assertTrue(idleUntil(20) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    private fun openSbpPayment(): PaymentActivity =
        Robolectric.buildActivity(PaymentActivity::class.java, sbpPaymentIntent()).setup().get()

    /**
     * Points the billing host at the server, then builds a kit with default settings and a payment
     * intent for purchase-sbp with SBP preselected. Each test calls it, so the host is set anew
     * every time.
     */
    private fun sbpPaymentIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        return kit.createPaymentIntent(PaymentToken("purchase-sbp"), PaymentMethod.Sbp, PaymentActivity::class.java)
    }

    /**
     * Depth first, so it returns the first TextInputEditText in child order, which the search test
     * types into.
     */
    private fun findSearchField(view: View): TextInputEditText? = when (view) {
        is TextInputEditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSearchField(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first exact text match that also accepts EditText. It returns null when nothing
     * matches, and callers turn that into a failure with !!.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

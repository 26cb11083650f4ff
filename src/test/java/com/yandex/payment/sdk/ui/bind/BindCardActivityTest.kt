/*
 * Binds a card through BindCardActivity against a per-test billing server and checks the bound
 * card in the result. The test points the payment SDK at the server through DebugPrefs and builds
 * a payment kit. It opens the screen with the kit's bind intent, types a card into the form and
 * presses the pay button. Once the screen finishes, it reads the result code and the BoundCard
 * extra.
 */
package com.yandex.payment.sdk.ui.bind

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.stub.server.PaymentServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class BindCardActivityTest {

    /**
     * A fresh server is started for each test instance and shut down after the test.
     */
    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun aCardTypedOnTheBindScreenComesBackBoundUnderTheBillingsBindingId() {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        val screen = Robolectric.buildActivity(BindCardActivity::class.java, kit.createBindCardIntent(BindCardActivity::class.java)).setup().get()

        // The number is typed with spaces, as a user would enter it.
        screen.findViewById<EditText>(R.id.paymentsdk_card_number).setText("5555 5555 5555 4444")
        screen.findViewById<EditText>(R.id.paymentsdk_expiration_date).setText("12/30")
        screen.findViewById<EditText>(R.id.paymentsdk_cvn).setText("123")
        screen.findViewById<Button>(R.id.paymentsdk_pay_button).performClick()
        // The result of this wait isn't asserted; a screen that never finishes shows up in the
        // result-code check below.
        idleUntil(20) { screen.isFinishing }

        // The result's MESSAGE extra, if any, becomes the failure message, so a failed bind shows
        // its reason.
        assertEquals(shadowOf(screen).resultIntent?.getStringExtra("MESSAGE"), Activity.RESULT_OK, shadowOf(screen).resultCode)
        val card = shadowOf(screen).resultIntent.getParcelableExtra<BoundCard>(BindCardActivity.EXTRA_BOUND_CARD)!!
        // The expected id carries the number's first six and last four digits, 555555 and 4444.
        assertEquals("card-x5555554444", card.cardId)
    }
}

/*
 * Binds a card through BindCardActivity against a local PaymentServerStandIn. DebugPrefs redirects
 * the billing host to the server, a payment kit is built the way the app builds it, and the
 * bind-card intent from that kit opens the screen. The test waits for the submit control, types
 * the card fields and clicks submit. It then checks the activity's result code, the returned
 * card's id, and that the bindings endpoint was hit exactly once.
 */
package com.yandex.payment.divkit.bind

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.yandex.payment.sdk.core.data.BoundCard
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.ui.R
import com.yandex.payment.sdk.ui.bind.BindCardActivity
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
class DKBindCardFragmentTest {

    /**
     * The server is started at construction, so its url is known before DebugPrefs stores it
     * below.
     */
    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun aCardTypedOnTheDivKitCardScreenIsBoundByTheBillingAndComesBack() {
        val app = RuntimeEnvironment.getApplication()
        // The preferred host is stored before the payment factory and kit are created.
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val settings = AdditionalSettings.Builder().setUseNewCardInputForm(true).build()
        val kit = PaymentHelper(app, factory, settings, Merchant("service-token")).createPaymentKit("oauth-token", "user@example.com", "1")
        val screen = Robolectric.buildActivity(BindCardActivity::class.java, kit.createBindCardIntent(BindCardActivity::class.java)).setup().get()
        val submit = ArrayList<View>()
        // The control is found by its content description. findViewsWithText appends matches to
        // submit, so the wait ends as soon as the list is non-empty, bounded by 10.
        idleUntil(10) { screen.window.decorView.findViewsWithText(submit, "submit", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); submit.isNotEmpty() }

        screen.findViewById<EditText>(R.id.paymentsdk_prebuilt_pan_input_text).setText("5555555555554444")
        screen.findViewById<EditText>(R.id.paymentsdk_prebuilt_expiration_date_input_text).setText("1230")
        screen.findViewById<EditText>(R.id.paymentsdk_prebuilt_cvn_input_text).setText("123")
        // single() fails the test if more than one view carried the description.
        submit.single().performClick()
        idleUntil(20) { screen.isFinishing }

        // The failure message is the result's MESSAGE extra, so a failed bind reports the text the
        // screen returned.
        assertEquals(shadowOf(screen).resultIntent?.getStringExtra("MESSAGE"), Activity.RESULT_OK, shadowOf(screen).resultCode)
        val card = shadowOf(screen).resultIntent.getParcelableExtra<BoundCard>(BindCardActivity.EXTRA_BOUND_CARD)!!
        // The expected id is what PaymentServerStandIn answers for this card number.
        assertEquals("card-x5555554444", card.cardId)
        // Counts request lines containing the bindings path, so a repeated bind request fails the
        // test.
        assertEquals(1, billing.requests.count { "bindings/v2.0/bindings" in it })
    }
}

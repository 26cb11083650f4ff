/*
 * Drives SbpChallengerActivity through an SMS challenge against a per-test billing server.
 * openSmsChallenge builds the screen's intent by hand: the module data come from the extras of the
 * kit's bind-card intent, and the challenge info and the SBP token are added as parcelables. It
 * then waits until the subtitle is filled. The tests type a right or a wrong code and check that
 * the screen closes or shows an error. One test runs on a large-screen configuration to check the
 * compact width setting.
 */
package com.yandex.payment.sdk.ui.challenger

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.core.data.SbpChallengeInfo
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.WidthOnLargeScreen
import com.yandex.payment.sdk.ui.BaseActivity
import com.yandex.payment.stub.server.PaymentServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentHelper
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil

@RunWith(RobolectricTestRunner::class)
class SbpChallengerActivityTest {

    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    @Test
    fun theSmsCodeTypedOnTheSbpChallengeIsCheckedByTheBillingAndTheScreenCloses() {
        val screen = openSmsChallenge()
        // The subtitle repeats the masked phone number given as the last argument of the challenge
        // info.
        assertEquals("We have sent it to +7 *** ***-**-44", screen.findViewById<TextView>(R.id.subtitleTextView).text.toString())

        // Only the text is set and no button is pressed; entering the code by itself starts the
        // check.
        screen.findViewById<EditText>(R.id.editCodeReal).setText(PaymentServerStandIn.SBP_SMS_CODE)

        assertTrue(idleUntil(20) { screen.isFinishing })
        // The guess is matched as the literal 123456 in the request body, so this check holds only
        // while SBP_SMS_CODE has that value.
        assertTrue(billing.requests.any { "verify_sbp_token" in it && "\"guess\":\"123456\"" in it })
    }

    @Test
    fun aWrongSmsCodeIsToldAndTheChallengeStaysOpen() {
        val screen = openSmsChallenge()

        screen.findViewById<EditText>(R.id.editCodeReal).setText("000000")

        val message = screen.findViewById<TextView>(R.id.snackbarTextView)
        // The error appears in the snackbar text, and the screen must stay open for another try.
        assertTrue(idleUntil(20) { message.text.toString() == "Wrong code" })
        assertFalse(screen.isFinishing)
    }

    /**
     * The Config qualifiers give this test an 800dp by 1280dp screen, so the large-screen width
     * setting has a large screen to act on.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aHostAskingForTheCompactWidthGetsItOnALargeScreen() {
        val settings = AdditionalSettings.Builder().setWidthOnLargeScreen(WidthOnLargeScreen.COMPACT_WIDTH).build()
        val screen = openSmsChallenge(settings)

        val width = screen.findViewById<View>(R.id.container_layout).layoutParams.width
        // The container's layout width must equal the width BaseActivity computes from the same
        // resources.
        assertEquals(BaseActivity.getCompactWidth(screen.resources), width)
    }

    /**
     * settings defaults to a freshly built, empty configuration, so only the width test passes its
     * own.
     */
    private fun openSmsChallenge(settings: AdditionalSettings = AdditionalSettings.Builder().build()): SbpChallengerActivity {
        val app = RuntimeEnvironment.getApplication()
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, settings, Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1")
        // The expiry is the current Unix time in seconds plus 60, so the challenge has a minute
        // left when the screen opens.
        val challenge = SbpChallengeInfo(
            SbpChallengeInfo.SbpChallengeMethod.SmsChallenge, "required", "verification-1",
            System.currentTimeMillis() / 1000 + 60, "RUB", null, "+7 *** ***-**-44"
        )
        val token = PaymentMethod.SbpToken("token-1", "bank100000000111", "Bank", "Банк", null, null, null, emptyList(), null)
        // The extra keys are plain strings that the activity reads; the module data reuse the
        // extras of a bind-card intent to carry the kit's setup.
        val intent = Intent(app, SbpChallengerActivity::class.java)
            .putExtra("MODULE_DATA", kit.createBindCardIntent(SbpChallengerActivity::class.java).extras)
            .putExtra("CHALLENGE_INFO_DATA", challenge)
            .putExtra("SBP_TOKEN_DATA", token)
        val screen = Robolectric.buildActivity(SbpChallengerActivity::class.java, intent).setup().get()
        // Returns only once the subtitle has text, so each test starts from a filled screen; the
        // result of the wait isn't checked here.
        idleUntil(5) { screen.findViewById<TextView>(R.id.subtitleTextView).text.isNotEmpty() }
        return screen
    }
}

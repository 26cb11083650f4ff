/*
 * Checks, under Robolectric, that TransportCardsActivity opens from an intent built by the app's
 * payment kit and reads a Troika card over NFC. openTransportCardScreen points the payment factory
 * at this test's billing server, builds the kit and starts the activity with a deeplink.
 * readCardHeldToThePhone first makes the platform report NFC present and enabled, then taps the
 * screen's read button and hands the card's tag to the adapter. Assertions wait through idleUntil
 * on the text collected from the window's view tree, and each failure message joins that text with
 * the requests the billing server received.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika.readKeys
import com.yandex.payment.sdk.RegularPayment
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.model.data.AdditionalSettings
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowNfcAdapter
import ru.yandex.debugmenu.DebugPrefs
import ru.yandex.rasp.App
import ru.yandex.rasp.selling.PaymentHelper
import ru.yandex.rasp.selling.PaymentSdkModule
import ru.yandex.rasp.stub.device.TroikaCardStandIn
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts

@RunWith(RobolectricTestRunner::class)
class TransportCardsActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started here
     * and shut down in stop.
     */
    private val billing = PaymentServerStandIn().start()

    @After
    fun stop() {
        billing.shutdown()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theTransportCardScreenOpensFromTheAppsPaymentKitShowingTheServedDocument() {
        val screen = openTransportCardScreen()

        assertEquals(Lifecycle.State.RESUMED, screen.lifecycle.currentState)
        assertFalse(screen.isFinishing)
        val shown = screen.window.decorView
        // The expected line contains the deeplink passed in openTransportCardScreen, so changing
        // that extra changes this text.
        assertTrue(texts(shown).toString() + billing.requests, idleUntil { "Transport cards for transport/cards" in texts(shown) })
    }

    @Test
    fun theDocumentsReadCardActionReadsTheTroikaCardHeldToThePhoneThroughTheScreensNfcController() {
        // The card is given the keys readKeys returns, so the reader can open it and the document
        // shows card number 1234567890.
        val shown = readCardHeldToThePhone(TroikaCardStandIn(1234567890, readKeys().toMap()))

        assertTrue(texts(shown).toString() + billing.requests, idleUntil { "Troika card 1234567890" in texts(shown) })
    }

    @Test
    fun aCardTheTroikaKeysDoNotOpenIsReportedToTheDocumentAsNotRead() {
        // The card number is the same, but every value in the key map is swapped for a new
        // six-byte array, so the card no longer holds the keys readKeys gives.
        val shown = readCardHeldToThePhone(TroikaCardStandIn(1234567890, readKeys().toMap().mapValues { ByteArray(6) }))

        assertTrue(texts(shown).toString() + billing.requests, idleUntil { "Card not read" in texts(shown) })
        // Besides the error line, no line may announce a Troika card.
        assertFalse(texts(shown).any { it.startsWith("Troika card") })
    }

    /** With the phone's NFC on, the screen's "Read the card" is tapped and [card] is held to the phone. */
    private fun readCardHeldToThePhone(card: TroikaCardStandIn): View {
        // The hardware flag, the NFC system feature and an NfcManager registered as the base
        // context's NFC service are set together so that getDefaultAdapter below can return an
        // adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService(Context.NFC_SERVICE, NfcManager(app))
        // The adapter is enabled before the screen is opened, so the screen starts with NFC on.
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app)).apply { setEnabled(true) }
        val shown = openTransportCardScreen().window.decorView
        // Waits for the read button to appear, because the document loads after the activity is
        // set up.
        assertTrue(texts(shown).toString() + billing.requests, idleUntil { findText(shown, "Read the card") != null })

        // The !! relies on the wait above having found the button.
        findText(shown, "Read the card")!!.performClick()
        // The tag is dispatched after the click, in the order of a user tapping and then holding
        // the card.
        nfc.dispatchTagDiscovered(card.tag)
        return shown
    }

    private fun openTransportCardScreen(): TransportCardsActivity {
        // This is set before the factory is built, so the payment SDK talks to this test's billing
        // server.
        DebugPrefs(app, PaymentSdkModule.BILLING_HOST_KEY).setPreferredHost(billing.url)
        val factory = PaymentSdkModule.createPaymentFactory(app, App.from(app).applicationComponent.defaultSellingHostProvider)
        val kit = PaymentHelper(app, factory, AdditionalSettings.Builder().build(), Merchant("service-token"))
            .createPaymentKit("oauth-token", "user@example.com", "1") as RegularPayment
        val intent = kit.createIntent(TransportCardsActivity::class.java, false)
            .putExtra(TransportCardsActivity.EXTRA_DEEPLINK, "transport/cards")
        // setup drives the activity to the resumed state, which the first test checks.
        return Robolectric.buildActivity(TransportCardsActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose whole text equals text,
     * or null when none matches; partial matches don't count.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

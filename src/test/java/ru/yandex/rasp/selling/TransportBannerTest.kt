/*
 * Covers the Troika top-up banner on the settings tab and the kit's transport card flow that it
 * opens. Each test signs an account in through PassportBackendStandIn, points the kit at
 * FintechServerStandIn, opens MainActivity on the settings tab, taps the banner and builds the kit
 * from the intent that tap recorded. The tests then follow the flow to its card list, to its card
 * binding screen, or to reading a card over NFC. The NFC test has to set up NFC hardware before
 * the kit starts.
 */
package ru.yandex.rasp.selling

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.troika.readKeys
import com.yandex.fintechsdk.stub.server.FintechServerStandIn
import com.yandex.passport.standin.PassportBackendStandIn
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
import ru.yandex.rasp.R
import ru.yandex.rasp.stub.device.TroikaCardStandIn
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.stub.server.StandInNetwork.texts
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class TransportBannerTest {

    /**
     * JUnit makes a new instance for every test, so every test gets its own servers, which
     * tearDown stops.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val passport = PassportBackendStandIn().start()
    private val fintech = FintechServerStandIn().start()

    @After
    fun tearDown() {
        passport.stop()
        fintech.shutdown()
    }

    @Test
    fun theSettingsShowTheServedTroikaTopUpBannerWhoseTapOpensTheKitsTransportCardFlow() {
        val kit = openTransportCardFlowFromTheBanner()

        // The kit takes a token for the signed-in account itself: no sign-in screen comes first.
        val screen = kit.window.decorView
        // The message shows the screen texts and the server's requests when the wait fails.
        assertTrue(texts(screen).toString() + fintech.requests, idleUntil { "Transport cards for paymentsdk://troikaTopUp/transportCards" in texts(screen) })
        // Drains every recorded start until none is left, so the check covers all of them and not
        // just the first.
        val started = generateSequence { shadowOf(kit).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.toString(), "com.yandex.passport.internal.ui.router.LoginRouterActivity" in started)
    }

    @Test
    fun theTransportCardFlowGoesOnToTheServedCardBindingScreenWithTheKitsCardInput() {
        val kit = openTransportCardFlowFromTheBanner()
        val screen = kit.window.decorView
        // The bind button comes from the served screen, so the test waits for it before tapping.
        assertTrue(idleUntil { findText(screen, "Bind a card") != null })

        findText(screen, "Bind a card")!!.performClick()
        assertTrue(texts(screen).toString() + fintech.requests, idleUntil { "Card binding" in texts(screen) })
        assertTrue(texts(screen).toString(), "For paymentsdk://troikaTopUp/transportCards" in texts(screen))
        // The card input needs at least three fields on the binding screen.
        assertTrue(findEditTexts(screen).size >= 3)
    }

    @Test
    fun theTransportCardFlowReadsTheTroikaCardHeldToThePhoneByNfcAndShowsItsNumber() {
        // The phone has NFC, switched on: its NFC service is started anew with the hardware there.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // With the NFC feature and hardware flags set, the adapter lookup below returns an adapter
        // rather than none.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // A new NfcManager is put in place because the adapter lookup needs a service made after
        // the hardware flag was set.
        Shadow.extract<ShadowContextImpl>(context.baseContext).setSystemService(Context.NFC_SERVICE, NfcManager(context))
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(context)).apply { setEnabled(true) }
        val kit = openTransportCardFlowFromTheBanner()
        val screen = kit.window.decorView
        assertTrue(idleUntil { findText(screen, "Read the card") != null })

        findText(screen, "Read the card")!!.performClick()
        // The card opens only with the keys the SDK's reader sends, as they stand in its code.
        nfc.dispatchTagDiscovered(TroikaCardStandIn(1234567890, readKeys().toMap()).tag)

        // The number shown has to be the one the card was made with, read through the SDK's keys.
        assertTrue(texts(screen).toString() + fintech.requests, idleUntil { "Troika card 1234567890" in texts(screen) })
    }

    /** Signed in, the settings' Troika banner from the stand-in is tapped; the kit it starts is returned. */
    private fun openTransportCardFlowFromTheBanner(): Activity {
        signIn()
        // The banner is shown only with this flag on.
        Prefs.isTroikaBannerEnabled = true
        // Written synchronously so the kit reads this URL when the banner starts it.
        context.getSharedPreferences("finsdk_shared_prefs", Context.MODE_PRIVATE).edit()
            .putString("finsdk_custom_frontback_url", fintech.url).commit()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // false switches to the settings tab without the scroll animation, so the tab's page can
        // be built at once.
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        // A lambda, so each use looks the view up again, since the settings page and its banner
        // appear only after loading.
        val banner = { main.findViewById<View>(R.id.fragment_preference_transport_banner_container) }
        assertTrue(idleUntil { banner()?.isShown == true && "Top up" in texts(banner()) })
        // The banner must show exactly the served title and the button label, in this order.
        assertEquals(listOf("Banner troikaTopUp", "Top up"), texts(banner()))

        // The tap only records the kit's intent, which is read and built below.
        findText(banner(), "Top up")!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("com.yandex.fintechsdk.flows.payment.kit.internal.activity.PaymentKitActivity", intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The person is signed in on the phone: the sign-in SDK, pointed at its stand-in, holds the account. */
    private fun signIn() {
        // The sign-in SDK is pointed at the passport server before the account is added and signed
        // in, and the app's uid is set to that same account.
        initPassportAt(context, passport.baseUrl)
        Prefs.passportUid = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov").uid
        passport.signInOnDevice(context, "ivan.petrov", "secret")
    }

    /**
     * EditText is checked before ViewGroup, and fields come back in depth-first order.
     */
    private fun findEditTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { findEditTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView whose text matches exactly, visible or not, or null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}

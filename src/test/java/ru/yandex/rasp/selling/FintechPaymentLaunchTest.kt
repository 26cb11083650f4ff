/*
 * Launches the fintech payment kit through the app's payment flow provider and checks two
 * outcomes. With nobody signed in and no server listening, the kit asks for sign-in, is told the
 * sign-in was cancelled, and ends on its error screen with a try-again button. With an account
 * signed in through PassportBackendStandIn and FintechServerStandIn serving an order, the kit
 * draws its payment screen from the served document. Closing that screen hands a result back, and
 * the app's provider turns it into a not-paid error. Both tests start from launchPaymentKit, which
 * writes the kit's backend URL and enables the SDK before the launch is created, so that order
 * must hold.
 */
package ru.yandex.rasp.selling

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.fintechsdk.stub.server.FintechServerStandIn
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.App
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl
import ru.yandex.rasp.data.model.SellingProvider
import ru.yandex.rasp.data.model.TariffTypeCode
import ru.yandex.rasp.model.BuyTicketCredentials
import ru.yandex.rasp.model.StationFromStationToRaspCodes
import ru.yandex.rasp.ui.tickets.tariffs.TariffData
import ru.yandex.rasp.util.am.initPassportAt
import ru.yandex.rasp.util.preferences.Prefs
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FintechPaymentLaunchTest {

    /**
     * Provides the screen data that getPaymentComponent needs; both tests and the result parsing
     * use this same object.
     */
    private val screen = object : IPaymentScreen {
        override val tariff = TariffData(
            "book", SellingProvider.AEROEXPRESS, "aeroexpress", 500.0, "Aeroexpress", TariffTypeCode.AEROEXPRESS,
            "s9600213", null, "s2000006", "2026-12-15", "2026-12-16", "2026-12-15",
        )
        override val raspCodes = StationFromStationToRaspCodes(9600213, 2000006)
        override val credentials = BuyTicketCredentials(email = "buyer@example.com")
    }

    @Test
    fun paymentTokenOpensTheFintechPaymentKitWhichAsksForSignInThenShowsItsErrorScreenWithoutAServer() {
        // No fintech server answers here: the kit's backend is a closed port on this machine.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Binding port 0 gets a free port, and use closes the socket at once, so nothing listens
        // at this URL.
        val activity = launchPaymentKitAndCloseSignIn("http://127.0.0.1:$closedPort")
        // Returns null if the button never appears within waitFor's polls, which the assertNotNull
        // below then reports.
        val tryAgain = waitFor(activity) { it.findViewById<View>(com.yandex.fintechsdk.core.ui.impl.R.id.finsdkTryAgainButton) }

        assertNotNull("the kit's error screen with its try-again button", tryAgain)
        assertEquals(View.VISIBLE, tryAgain!!.visibility)
    }

    @Test
    fun paymentTokenOfASignedInPersonOpensTheKitsPaymentScreenDrawnFromTheServedDocumentWhoseCloseHandsTheUnpaidAnswerToTheApp() {
        val passport = PassportBackendStandIn().start()
        val server = FintechServerStandIn().start()
        try {
            val context = RuntimeEnvironment.getApplication()
            initPassportAt(context, passport.baseUrl)
            // The app's stored uid must be the added account's, so the app asks the sign-in SDK
            // for this account's token.
            Prefs.passportUid = passport.addAccount("ivan.petrov", "secret", "Ivan Petrov").uid
            passport.signInOnDevice(context, "ivan.petrov", "secret")

            // The back end knows the order of the payment token: the 500 RUB Aeroexpress ticket.
            server.addOrder("payment-token", "500.00 RUB")

            // The app hands the account's token to the kit: no sign-in screen, the signed-in payment screen.
            val activity = launchPaymentKit(server.url)
            // Polls until the visible texts include the payment title; the list itself is kept, so
            // the next asserts check its other lines.
            val texts = waitFor(activity) { root -> visibleTexts(root).takeIf { "Payment payment-token" in it } }

            assertNotNull("the payment screen drawn from the served document", texts)
            assertTrue(texts!!.toString(), "Amount 500.00 RUB" in texts)
            assertTrue(texts.toString(), "Not paid" in texts)
            // The kit must have posted to the payment-screen endpoint with a body starting with
            // "{".
            assertTrue(server.requests.toString(), server.requests.any { it.startsWith("POST /v2/screens/payment {") })

            findText(activity.window.decorView, "Close")!!.performClick()
            // takeIf turns false into null, so the wait goes on until the activity is finishing.
            waitFor(activity) { activity.isFinishing.takeIf { it } }
            // The result code and intent the kit set on finishing go through the app's own parser,
            // as on a real return from the kit.
            val result = App.from(activity).injector.getPaymentComponent(screen).paymentFlowProvider
                .parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            assertEquals(PaymentFlowResult.Error(code = "not_paid", message = "Not paid", cause = null), result)
        } finally {
            server.shutdown()
            passport.stop()
        }
    }

    /** Starts the kit with the app's payment launch for a payment token. */
    private fun launchPaymentKit(frontbackUrl: String): Activity {
        val context = RuntimeEnvironment.getApplication()
        // commit writes at once, so the kit reads this URL when it starts; apply could leave it
        // unwritten.
        context.getSharedPreferences("finsdk_shared_prefs", Context.MODE_PRIVATE).edit()
            .putString("finsdk_custom_frontback_url", frontbackUrl).commit()
        Prefs.isFintechSdkEnabled = true

        // blockingGet waits for the launch to be built before its intent is read.
        val launch = App.from(context).injector.getPaymentComponent(screen).paymentFlowProvider
            .createPaymentLaunch(
                "payment-token", "buyer@example.com",
                OrderDetailInfoWithPaymentUrl("order-1", null, SellingProvider.AEROEXPRESS, "payment-token", "buyer@example.com"),
            )
            .blockingGet()
        val intent = launch.intent!!
        // Fails early if the launch targets any other activity than the kit's payment screen.
        assertEquals("com.yandex.fintechsdk.flows.payment.kit.internal.activity.PaymentKitActivity", intent.component!!.className)

        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        // The class is loaded by name from the intent, and setup runs create, start and resume.
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** With no account signed in the kit first asks for sign-in, which the person closes. */
    private fun launchPaymentKitAndCloseSignIn(frontbackUrl: String): Activity {
        val activity = launchPaymentKit(frontbackUrl)
        // Lets the kit run until it has asked for sign-in.
        idle()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.yandex.passport.internal.ui.router.LoginRouterActivity", signIn.intent.component!!.className)
        // Answers the sign-in request with a cancel and no data, as if the person closed the
        // sign-in screen.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        return activity
    }

    /**
     * A hidden view drops its whole subtree, so texts on hidden screens do not count; buttons
     * count because they are TextViews.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first exact match in depth-first order, and, unlike visibleTexts, also finds
     * hidden views.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Advances the main looper by 50 ms, running the messages due by then.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Makes up to 200 attempts, each idling the looper and then sleeping 50 ms of real time, so
     * background network work can finish; return inside repeat leaves waitFor with the first
     * non-null find, otherwise the result is null.
     */
    private fun <T> waitFor(activity: Activity, find: (View) -> T?): T? {
        repeat(200) {
            idle()
            find(activity.window.decorView)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}

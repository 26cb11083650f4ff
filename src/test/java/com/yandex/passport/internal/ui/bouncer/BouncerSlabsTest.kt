/*
 * Runs the real BouncerActivity under Robolectric against the backend server and checks what it
 * starts and shows. Native sign-in requests are taken from the shadow's queue of activities
 * started for result and answered with receiveResult. Every wait goes through waitFor, which polls
 * a condition while letting the main looper run. setUp starts the server and initializes the SDK
 * at its address before each test.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.standin.PassportBackendStandIn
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
import org.robolectric.shadows.ShadowLooper
import ru.yandex.rasp.util.am.initPassportAt
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * The bouncer screen driven by its store, opened as the login router opens it (native only).
 */
@RunWith(RobolectricTestRunner::class)
class BouncerSlabsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Not started on construction; setUp starts it and tearDown stops it.
     */
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * An account on the device routes to the account list; as its host slab is not built, the
     * list goes on to the native screens with the device's accounts, and cancelling them cancels
     * the bouncer instead of routing there again.
     */
    @Test
    fun anAccountOnTheDeviceGoesToTheNativeScreensWithItAndTheirCancelCancels() {
        // Signed in before the bouncer opens, so the bouncer finds the account when it loads.
        server.addAccount("ivan.petrov", "secret")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val bouncer = openBouncer(LoginProperties.Builder().build())

        // The accounts the native screens get travel as a MasterAccount list in the request's
        // extras.
        val request = awaitNativeRequest(bouncer)
        assertEquals(listOf(deviceAccount().uid), MasterAccount.listFromBundle(request.extras!!).map { it.uid })
        // Answering the request with a cancel must end the bouncer rather than start another
        // request.
        shadowOf(bouncer).receiveResult(request, Activity.RESULT_CANCELED, Intent())

        waitFor { bouncer.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bouncer).resultCode)
    }

    /**
     * An account the filter turns away shows the wrong-account slab; its button starts the
     * sign-in again.
     */
    @Test
    fun anAccountTheFilterTurnsAwayShowsTheWrongAccountSlabWhoseButtonStartsAgain() {
        // Accepts only phonish accounts in production; the account signed in below has to be
        // rejected by it for the error slab to show.
        val phonishOnly = Filter.Builder().apply {
            primaryEnvironment = Environment.PRODUCTION
            accountTypes = EnumSet.of(PassportAccountType.PHONISH)
        }.build()
        // Opened while the device holds no account, so it goes straight to a native request; the
        // account is signed in only after that request exists.
        val bouncer = openBouncer(LoginProperties.Builder().apply { setFilter(phonishOnly) }.build())
        val request = awaitNativeRequest(bouncer)

        server.addAccount("ivan.petrov", "secret")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val result = DomikResult.create(deviceAccount(), null, PassportLoginAction.PASSWORD)
        shadowOf(bouncer).receiveResult(request, Activity.RESULT_OK, Intent().putExtras(result.toBundle()))

        val message = bouncer.getString(R.string.passport_error_login_not_available)
        // The safe calls let the wait keep polling while the error view is not yet present.
        waitFor { bouncer.findViewById<TextView>(R.id.text_error_message)?.text?.toString() == message }
        bouncer.findViewById<View>(R.id.button_back).performClick()
        // awaitNativeRequest took the first request off the queue, so this reads the one started
        // by the button.
        assertEquals(DomikActivity::class.java.name, awaitNativeRequest(bouncer).component?.className)
    }

    /**
     * single() throws unless the device holds exactly one account.
     */
    private fun deviceAccount() = DaggerWrapper.getPassportProcessGlobalComponent().accountsRetriever.retrieve().getAllAccounts().single()

    /**
     * forceNative is set on every opening, whatever the caller passed; setup() takes the activity
     * through create, start and resume.
     */
    private fun openBouncer(properties: LoginProperties): Activity {
        val intent = BouncerActivity.createIntent(context, properties.copy(forceNative = true))
        return Robolectric.buildActivity(BouncerActivity::class.java, intent).setup().get()
    }

    /**
     * Peeks to wait without taking the request, then takes it, so the next call sees only a newer
     * request.
     */
    private fun awaitNativeRequest(bouncer: Activity): Intent {
        waitFor { shadowOf(bouncer).peekNextStartedActivityForResult() != null }
        return shadowOf(bouncer).nextStartedActivityForResult.intent
    }

    /**
     * Polls for up to 10 s. Each round sleeps the test thread for 20 ms so background work can go
     * on, then runs main-looper tasks due within 20 ms. The last assert checks once more, so a
     * condition met in the final round still passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        assertTrue("waited 10 s in vain", condition())
    }
}

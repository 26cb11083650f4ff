/*
 * Runs one lite registration end to end against a local backend. The address is typed on the login
 * screen and confirmed on the address screen. A waiting screen then polls the magic link's status
 * until the test opens the link the server issued. After that the password screen registers the
 * account. The result action, the stored login and a fresh password authorization are checked at
 * the end. Screens are found by fragment class through visibleScreen, which counts only resumed
 * fragments.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingFragment
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationAccountFragment
import com.yandex.passport.internal.ui.domik.litereg.choosepassword.LiteRegChoosePasswordFragment
import com.yandex.passport.standin.PassportBackendStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt
import java.net.HttpURLConnection
import java.net.URL

/**
 * Lite registration: an email address no account has, typed on the login screen, gets a magic
 * link; once the person opens it, the password step registers the lite account and hands it back.
 */
@RunWith(RobolectricTestRunner::class)
class DomikLiteRegistrationTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anAddressGetsAMagicLinkWhoseOpeningLetsThePersonRegisterALiteAccount() {
        val intent = DomikActivity.createIntent(
            context,
            LoginProperties.Builder().build(),
            emptyList(),
            null,
            false,
            true,
            FrozenExperiments(emptyMap(), false, false),
        )
        // Default intent: no accounts and no selected account, so the flow starts on the login
        // screen.
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        activity.findViewById<EditText>(R.id.edit_login).setText(EMAIL)
        activity.findViewById<Button>(R.id.button_next).performClick()

        // Screens are matched by fragment class rather than by view id because several of them use
        // edit_login and button_next. Each lookup then goes through that screen's own view.
        assertTrue(idleUntil { visibleScreen<LiteRegistrationAccountFragment>(activity) != null })
        val addressScreen = screen<LiteRegistrationAccountFragment>(activity)
        addressScreen.findViewById<EditText>(R.id.edit_login).setText(EMAIL)
        addressScreen.findViewById<Button>(R.id.button_next).performClick()

        assertTrue(idleUntil { visibleScreen<LiteAccountPullingFragment>(activity) != null })
        val sentScreen = screen<LiteAccountPullingFragment>(activity)
        // The waiting screen's message must contain the address the link was sent to.
        assertTrue(EMAIL in sentScreen.findViewById<TextView>(R.id.text_message).text.toString())
        // Until the link is opened, the screen keeps asking and nothing is registered.
        assertFalse(idleUntil(seconds = 2) { visibleScreen<LiteRegChoosePasswordFragment>(activity) != null })
        // The waiting screen must have polled the status endpoint at least once.
        assertTrue(server.requests.any { it == "POST /1/bundle/mobile/magic_link/status/" })

        // checkNotNull fails the test if the server has issued no link for the address.
        val link = URL(checkNotNull(server.magicLink(EMAIL))).openConnection() as HttpURLConnection
        // Redirects are turned off, so the test sees the server's own 302 response rather than
        // whatever the redirect points to.
        link.instanceFollowRedirects = false
        assertEquals(302, link.responseCode)

        // Once the link has been opened, the flow moves on to the password screen.
        assertTrue(idleUntil { visibleScreen<LiteRegChoosePasswordFragment>(activity) != null })
        val passwordScreen = screen<LiteRegChoosePasswordFragment>(activity)
        passwordScreen.findViewById<EditText>(R.id.edit_password).setText(PASSWORD)
        passwordScreen.findViewById<Button>(R.id.button_next).performClick()

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(checkNotNull(shadowOf(activity).resultIntent.extras))
        assertEquals(PassportLoginAction.REGISTRATION, result.loginAction)
        assertEquals(EMAIL, server.findAccount(result.modernAccount.uid.value)?.login)
        // authorizeByPassword returns a JSON body. A status of "ok" shows that the chosen password
        // was stored for the address.
        assertEquals("ok", JSONObject(server.authorizeByPassword(EMAIL, PASSWORD)).getString("status"))
    }

    /**
     * Returns the view of the first resumed fragment of type F. A fragment that has been replaced
     * but is still in the manager does not count, and the result is null until such a view exists.
     */
    private inline fun <reified F : Fragment> visibleScreen(activity: DomikActivity): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isResumed }?.view

    /**
     * Non-null version of visibleScreen. checkNotNull throws IllegalStateException if no fragment
     * of type F is resumed.
     */
    private inline fun <reified F : Fragment> screen(activity: DomikActivity): View = checkNotNull(visibleScreen<F>(activity))

    private companion object {
        const val EMAIL = "new.person@example.org"
        const val PASSWORD = "secret-word"
    }
}

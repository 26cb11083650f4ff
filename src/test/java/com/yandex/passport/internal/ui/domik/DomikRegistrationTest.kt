/*
 * Drives registration that starts from the login screen, against a local backend. openRegistration
 * builds the activity, taps the registration button and waits until the login-choice screen is
 * resumed. A free login leads to the password screen and a RESULT_OK finish. That result is
 * checked against the server's stored account and a fresh password authorization. A taken login
 * must keep the person on the login-choice screen with the error showing, and no registration
 * request may be sent.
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
import com.yandex.passport.internal.ui.domik.chooselogin.ChooseLoginFragment
import com.yandex.passport.internal.ui.domik.choosepassword.ChoosePasswordFragment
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

/**
 * Registration from the login screen: "Create an account" opens the login screen, then the
 * password screen, which registers the account and hands it back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class DomikRegistrationTest {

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
    fun aPersonRegistersANewAccountThatThenSignsInWithItsPassword() {
        val activity = openRegistration()
        // Fields are looked up inside this fragment's own view, so ids such as edit_login resolve
        // to this screen's fields.
        val loginScreen = screen<ChooseLoginFragment>(activity)
        loginScreen.findViewById<EditText>(R.id.edit_login).setText(LOGIN)
        loginScreen.findViewById<Button>(R.id.button_next).performClick()

        assertTrue(idleUntil { visibleScreen<ChoosePasswordFragment>(activity) != null })
        val passwordScreen = screen<ChoosePasswordFragment>(activity)
        passwordScreen.findViewById<EditText>(R.id.edit_password).setText(PASSWORD)
        passwordScreen.findViewById<Button>(R.id.button_next).performClick()

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // checkNotNull fails the test if the result intent has no extras.
        val result = DomikResult.requireFromBundle(checkNotNull(shadowOf(activity).resultIntent.extras))
        assertEquals(PassportLoginAction.REGISTRATION, result.loginAction)
        // The account is found by the raw value of the result's uid, and its login must be the one
        // that was typed.
        assertEquals(LOGIN, server.findAccount(result.modernAccount.uid.value)?.login)
        // A successful authorization with the chosen password shows that registration stored that
        // password.
        assertEquals("ok", JSONObject(server.authorizeByPassword(LOGIN, PASSWORD)).getString("status"))
    }

    @Test
    fun aTakenLoginIsShownUnderTheFieldAndRegistersNothing() {
        // The login already belongs to an account before registration starts.
        server.addAccount(LOGIN, "other-password")
        val activity = openRegistration()
        val loginScreen = screen<ChooseLoginFragment>(activity)
        loginScreen.findViewById<EditText>(R.id.edit_login).setText(LOGIN)
        loginScreen.findViewById<Button>(R.id.button_next).performClick()

        // The error view is taken from the login screen's own view, so waiting on its visibility
        // follows that screen.
        val error = loginScreen.findViewById<TextView>(R.id.text_error)
        assertTrue(idleUntil { error.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.passport_error_login_taken), error.text.toString())
        // The password screen must never have become the resumed one.
        assertTrue(visibleScreen<ChoosePasswordFragment>(activity) == null)
        assertFalse(activity.isFinishing)
        // The prefix match covers every request path that begins with the register bundle, so any
        // registration call fails the test.
        assertTrue(server.requests.none { it.startsWith("POST /1/bundle/mobile/register") })
    }

    /**
     * The login screen's "Create an account", tapped as a person does.
     */
    private fun openRegistration(): DomikActivity {
        val intent = DomikActivity.createIntent(
            context,
            LoginProperties.Builder().build(),
            emptyList(),
            null,
            false,
            true,
            FrozenExperiments(emptyMap(), false, false),
        )
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()
        // Waits for the first screen's registration button before tapping it.
        assertTrue(idleUntil { activity.findViewById<Button>(R.id.button_registration) != null })
        activity.findViewById<Button>(R.id.button_registration).performClick()
        assertTrue(idleUntil { visibleScreen<ChooseLoginFragment>(activity) != null })
        return activity
    }

    /**
     * Returns the view of the first resumed fragment of type F, or null until one is resumed.
     * Replaced fragments still in the manager are ignored.
     */
    private inline fun <reified F : Fragment> visibleScreen(activity: DomikActivity): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isResumed }?.view

    /**
     * Throws IllegalStateException when no fragment of type F is resumed.
     */
    private inline fun <reified F : Fragment> screen(activity: DomikActivity): View = checkNotNull(visibleScreen<F>(activity))

    private companion object {
        const val LOGIN = "new.person"
        const val PASSWORD = "secret-word"
    }
}

/*
 * Drives the full sign-in and log-out flows from the settings tab against a local passport backend
 * double, building each activity of the chain by hand. Robolectric starts no activity on its own.
 * So the helpers read each started-for-result intent from the caller's shadow, build the target
 * with Robolectric, and later pass each result back up the chain with receiveResult. The lateinit
 * fields hold that chain (the app's request, the router, the bouncer request, the bouncer and the
 * native request), set by signIn and runRequested, so handBack can walk it in reverse. waitFor is
 * the polling loop used throughout.
 */
package ru.yandex.rasp.ui.main.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.yandex.passport.internal.ui.ComposeTaps
import com.yandex.passport.internal.ui.challenge.logout.LogoutComposeActivity
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetComposeActivity
import com.yandex.passport.standin.PassportBackendStandIn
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
import org.robolectric.shadows.ShadowLooper
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * The test application, used to set up the passport library and to resolve this app's strings.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()
    /**
     * Set by runRequested: the intent main started for a result, which handBack answers on main's
     * shadow.
     */
    private lateinit var loginRequest: Intent
    /**
     * Set only in signIn; handBack checks isInitialized on it to decide whether the bouncer chain
     * exists.
     */
    private lateinit var router: Activity
    private lateinit var bouncerRequest: Intent
    private lateinit var bouncer: Activity
    private lateinit var nativeRequest: Intent
    /**
     * The one account added to the backend double; the logout test stores its uid in Prefs.
     */
    private lateinit var ivan: PassportBackendStandIn.StandInAccount

    @Before
    fun setUp() {
        // The server is started and the account added before the library is pointed at
        // server.baseUrl.
        server.start()
        ivan = server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        initPassportAt(context, server.baseUrl)
        // Set up before any activity exists, since later taps in Compose screens go through
        // ComposeTaps.
        ComposeTaps.watch()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun personSignsInFromSettingsAndSeesTheAccount() {
        val main = openSettings()
        val login = signIn(main, "ivan.petrov", "secret")

        // The router's class and the two requested components show that sign-in passed through
        // router, bouncer and native screens in turn.
        assertEquals("com.yandex.passport.internal.ui.router.LoginRouterActivity", router.javaClass.name)
        assertEquals("com.yandex.passport.internal.ui.bouncer.BouncerActivity", bouncerRequest.component?.className)
        assertEquals("com.yandex.passport.internal.ui.domik.DomikActivity", nativeRequest.component?.className)
        // The native screen must finish with RESULT_OK before its result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        handBack(main, login)
        waitFor { main.findViewById<TextView>(R.id.profileName).visibility == View.VISIBLE }
        assertEquals("Ivan Petrov", main.findViewById<TextView>(R.id.profileName).text.toString())
        assertEquals(context.getString(R.string.profile_logout_text), main.findViewById<TextView>(R.id.action).text.toString())
        // Prefs.passportUid must map back through the backend double to the same login, tying the
        // stored uid to the account.
        assertEquals("ivan.petrov", server.findAccount(Prefs.passportUid)?.login)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndLeavesTheAppSignedOut() {
        val main = openSettings()
        val login = signIn(main, "ivan.petrov", "wrong")

        val error = login.findViewById<TextView>(com.yandex.passport.R.id.text_error)
        // A wrong password keeps the native screen open with its error, so isFinishing stays
        // false.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(login.getString(com.yandex.passport.R.string.passport_error_password_incorrect), error.text.toString())
        assertFalse(login.isFinishing)

        // Back leaves the password screen, then the login screen, and with it the sign-in.
        while (!login.isFinishing) login.onBackPressed()
        // Even with the screen closed by Back, handBack passes its result up the chain to the app.
        handBack(main, login)
        assertEquals(context.getString(R.string.profile_login_text), main.findViewById<TextView>(R.id.action).text.toString())
        // 0 is the uid Prefs holds when signed out.
        assertEquals(0L, Prefs.passportUid)
    }

    @Test
    fun personLogsOutFromSettingsAndSeesTheAppSignedOut() {
        // The account is signed in on the device and its uid stored before the activity is built,
        // so settings open signed in.
        server.signInOnDevice(context, "ivan.petrov", "secret")
        Prefs.passportUid = ivan.uid
        val main = openSettings()
        waitFor { main.findViewById<TextView>(R.id.profileName).text.toString() == "Ivan Petrov" }

        main.findViewById<TextView>(R.id.action).performClick()
        // Tapping the action while signed in starts a request for a result, and runRequested
        // builds the router it names.
        val globalRouter = runRequested(main)
        val sheetRequest = shadowOf(globalRouter).nextStartedActivityForResult.intent
        assertEquals(LogoutBottomSheetComposeActivity::class.java.name, sheetRequest.component?.className)
        val sheet = Robolectric.buildActivity(LogoutBottomSheetComposeActivity::class.java, sheetRequest).setup().get()
        // The sheet offers this app (chosen at first) or all apps; "Log out" goes on to the logout
        // screen.
        waitFor { ComposeTaps.tap(context.getString(com.yandex.passport.R.string.passport_logout_exit)) }
        waitFor { shadowOf(sheet).peekNextStartedActivityForResult() != null }
        val logoutRequest = shadowOf(sheet).nextStartedActivityForResult.intent
        assertEquals(LogoutComposeActivity::class.java.name, logoutRequest.component?.className)
        val logout = Robolectric.buildActivity(LogoutComposeActivity::class.java, logoutRequest).setup().get()
        waitFor { logout.isFinishing }
        // An empty Intent is passed when the logout screen set no result data.
        shadowOf(sheet).receiveResult(logoutRequest, shadowOf(logout).resultCode, shadowOf(logout).resultIntent ?: Intent())
        waitFor { sheet.isFinishing }
        // router is never set in this test, so handBack sends the sheet's result straight to main
        // on loginRequest.
        handBack(main, sheet)

        waitFor { main.findViewById<TextView>(R.id.action).text.toString() == context.getString(R.string.profile_login_text) }
        assertEquals(0L, Prefs.passportUid)
    }

    private fun openSettings(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.activity_main_pager).setCurrentItem(MainActivity.TAB_SETTINGS, false)
        // Waits on the profile action view, which both flows tap first.
        waitFor { main.findViewById<View>(R.id.action)?.isShown == true }
        return main
    }

    /**
     * Taps "log in" in the settings' profile block; the login router opens the bouncer, whose
     * store opens the native sign-in screens, where the login and then the password are typed.
     */
    private fun signIn(main: MainActivity, loginText: String, password: String): Activity {
        // The click makes main start the login router for a result, which runRequested then
        // builds.
        main.findViewById<TextView>(R.id.action).performClick()
        router = runRequested(main)
        // Peek to wait, then take with nextStartedActivityForResult, which removes the entry so
        // the next read sees the following one.
        waitFor { shadowOf(router).peekNextStartedActivityForResult() != null }
        bouncerRequest = shadowOf(router).nextStartedActivityForResult.intent
        bouncer = start(bouncerRequest)
        waitFor { shadowOf(bouncer).peekNextStartedActivityForResult() != null }
        nativeRequest = shadowOf(bouncer).nextStartedActivityForResult.intent
        val login = start(nativeRequest)
        // The native screen may add its fields after setup, so the login field is awaited before
        // typing.
        waitFor { login.findViewById<EditText>(com.yandex.passport.R.id.edit_login) != null }
        login.findViewById<EditText>(com.yandex.passport.R.id.edit_login).setText(loginText)
        login.findViewById<View>(com.yandex.passport.R.id.button_next).performClick()
        // The login field gone and the password field present mark the move to the password step.
        waitFor { login.findViewById<EditText>(com.yandex.passport.R.id.edit_login) == null && login.findViewById<EditText>(com.yandex.passport.R.id.edit_password) != null }
        login.findViewById<EditText>(com.yandex.passport.R.id.edit_password).setText(password)
        login.findViewById<View>(com.yandex.passport.R.id.button_next).performClick()
        // Ends on either outcome: the screen finishing on success, or the error showing on a wrong
        // password.
        waitFor { login.isFinishing || login.findViewById<View>(com.yandex.passport.R.id.text_error)?.visibility == View.VISIBLE }
        return login
    }

    private fun start(request: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(request.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, request).setup().get()
    }

    /** Starts the activity the app asked for a result from, as the system would. */
    private fun runRequested(main: MainActivity): Activity {
        loginRequest = shadowOf(main).nextStartedActivityForResult.intent
        // The app's intent is resolved through the package manager. For an activity-alias,
        // targetActivity names the real class; otherwise name does.
        val target = context.packageManager.resolveActivity(loginRequest, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target.targetActivity ?: target.name) as Class<Activity>
        return Robolectric.buildActivity(cls, loginRequest).setup().get()
    }

    /**
     * Hands the native sign-in's result back to the bouncer, the bouncer's to the router it came
     * from, and the router's answer to the app.
     */
    private fun handBack(main: MainActivity, login: Activity) {
        // The bouncer chain is walked only when signIn set router and the finished activity is not
        // the router itself; otherwise login answers main directly.
        val answering = if (::router.isInitialized && login !== router) {
            // Innermost first: the native screen's result goes to the bouncer, then, once the
            // bouncer finishes, the bouncer's result goes to the router.
            shadowOf(bouncer).receiveResult(nativeRequest, shadowOf(login).resultCode, shadowOf(login).resultIntent ?: Intent())
            waitFor { bouncer.isFinishing }
            shadowOf(router).receiveResult(bouncerRequest, shadowOf(bouncer).resultCode, shadowOf(bouncer).resultIntent ?: Intent())
            // Idling lets the router act on the bouncer's result and set its own before it is read
            // below.
            shadowOf(Looper.getMainLooper()).idle()
            router
        } else {
            login
        }
        // The answer is delivered on loginRequest, the intent main first started for a result.
        shadowOf(main).receiveResult(loginRequest, shadowOf(answering).resultCode, shadowOf(answering).resultIntent ?: Intent())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // A wall-clock deadline of 10,000 ms. Each pass sleeps 20 ms and then advances the main
        // looper by 20 ms, so at most about 500 passes run.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // The condition is checked once more after the loop, so one met right at the deadline
        // still passes.
        assertTrue("waited 10 s in vain", condition())
    }
}

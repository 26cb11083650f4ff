/*
 * Drives the native sign-in screen of DomikActivity against a PassportBackendStandIn server and
 * checks what happens when a social account's password is entered. The test types the login and
 * the password, confirms the dialog that follows, and then inspects the intent the activity
 * started for result. It follows that intent's link once, without redirects, and then feeds back a
 * cancelled browser result. The flow must still finish natively with the account.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class NativeToBrowserAuthTest {

    /**
     * The Robolectric application, used for the launch intent, for initPassportAt and for the
     * package name in the expected return address.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        // The server is started first so that server.baseUrl can be handed to initPassportAt
        // straight after.
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSocialAccountsPasswordOpensTheBrowserSignedInAndTheFlowGoesOnNativelyWithTheAccount() {
        val account = server.addSocialAccount("vk-commuter", "secret")
        val intent = DomikActivity.createIntent(
            context, LoginProperties.Builder().build(), emptyList(), null, false, true, FrozenExperiments(emptyMap(), false, false),
        )
        val activity = Robolectric.buildActivity(DomikActivity::class.java, intent).setup().get()
        // idleUntil is wrapped in assertEquals(true, ...), so it returns whether its condition
        // came true; each step waits for its field before typing into it.
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        activity.findViewById<EditText>(R.id.edit_login).setText("vk-commuter")
        activity.findViewById<Button>(R.id.button_next).performClick()
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_password) != null })
        activity.findViewById<EditText>(R.id.edit_password).setText("secret")
        activity.findViewById<Button>(R.id.button_next).performClick()

        // After the password step an AlertDialog is expected; its positive button is what leads on
        // to the browser.
        assertEquals(true, idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // peek waits without taking the intent off the queue; nextStartedActivityForResult below
        // then takes it.
        assertEquals(true, idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val browser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(SocialBrowserActivity::class.java.name, browser.component?.className)
        val url = checkNotNull(browser.data)
        assertEquals(true, url.toString().startsWith(server.baseUrl + "auth/session/"))
        assertEquals("${context.packageName}.passport://social/", url.getQueryParameter("retpath"))
        // The link opens a web session of the account and sends the browser back to the app.
        val page = URL(url.toString()).openConnection() as HttpURLConnection
        // Redirects are turned off so that the first response's Location header can be compared
        // with retpath instead of being followed.
        page.instanceFollowRedirects = false
        assertEquals(url.getQueryParameter("retpath"), page.getHeaderField("Location"))
        // The cookie value is cut out of Set-Cookie: "Session_id=abc; Path=/" gives "abc", and the
        // server must report that session as open.
        assertEquals(true, server.isSessionOpen(page.getHeaderField("Set-Cookie").substringAfter("Session_id=").substringBefore(';')))

        // The person leaves the browser without coming back through the return address.
        shadowOf(activity).receiveResult(browser, Activity.RESULT_CANCELED, null)

        // Although the browser came back with RESULT_CANCELED, the activity is expected to finish
        // with RESULT_OK and the social account's uid.
        assertEquals(true, idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(shadowOf(activity).resultIntent.extras!!)
        assertEquals(account.uid, result.modernAccount.uid.value)
    }
}

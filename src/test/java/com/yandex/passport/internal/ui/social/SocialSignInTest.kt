/*
 * Tests the browser-based social sign-in that DomikActivity opens through its router's
 * showSocialAuth. A redirect carrying a code the server issued must end the flow with the account.
 * A code the server never issued must bring up the retry screen and keep the flow open.
 * SocialBrowserActivity, launched with the same browser intent, must wait at first and cancel once
 * it is paused and resumed. Each test calls openSocialSignIn before browserStartedBy, because the
 * latter reads the intent the former caused to be started.
 */
package com.yandex.passport.internal.ui.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.yandex.passport.R
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.standin.PassportBackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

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
    fun theBrowserSignInOfASocialAccountEndsTheFlowWithIt() {
        val account = server.addSocialAccount("vk-commuter", "unused-password")
        val activity = openSocialSignIn()

        val browser = browserStartedBy(activity)
        assertEquals(SocialBrowserActivity::class.java.name, browser.component?.className)
        val startUrl = checkNotNull(browser.data)
        assertEquals("vk", startUrl.getQueryParameter("provider"))
        // The start URL must carry the provider, a code_challenge and a retpath; the retpath
        // points back into the app's own scheme.
        assertNotNull(startUrl.getQueryParameter("code_challenge"))
        val returnUrl = checkNotNull(startUrl.getQueryParameter("retpath"))
        assertEquals("${context.packageName}.passport://social/", returnUrl)

        // The redirect is the return address with status=ok and the code the server issued for the
        // account appended, as the browser would deliver it.
        val redirect = Uri.parse(returnUrl).buildUpon()
            .appendQueryParameter("status", "ok")
            .appendQueryParameter("code", server.authorizationCode("vk-commuter"))
            .build()
        // The result is delivered against the same intent that was started, so the activity can
        // match it to its request.
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, Intent().setData(redirect))

        assertEquals(true, idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = DomikResult.requireFromBundle(shadowOf(activity).resultIntent.extras!!)
        assertEquals(account.uid, result.modernAccount.uid.value)
    }

    @Test
    fun aCodeTheBackendRejectsShowsTheErrorScreenAndKeepsTheFlowOpen() {
        server.addSocialAccount("vk-commuter", "unused-password")
        val activity = openSocialSignIn()

        val browser = browserStartedBy(activity)
        // The redirect has the same shape as in the success case, but carries a code the server
        // never issued.
        val redirect = Uri.parse(checkNotNull(browser.data?.getQueryParameter("retpath"))).buildUpon()
            .appendQueryParameter("status", "ok")
            .appendQueryParameter("code", "a-code-never-issued")
            .build()
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK, Intent().setData(redirect))

        // The retry button marks the error screen; that the activity is not finishing is checked
        // separately.
        assertEquals(true, idleUntil { activity.findViewById<Button>(R.id.button_retry) != null })
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun theBrowserScreenWaitsForTheSocialSiteItOpenedAndCancelsWhenThePersonComesBackWithout() {
        server.addSocialAccount("vk-commuter", "unused-password")
        // The browser screen is built from the very intent DomikActivity queued, so it gets the
        // same start URL.
        val controller = Robolectric.buildActivity(SocialBrowserActivity::class.java, browserStartedBy(openSocialSignIn()))
        val screen = controller.setup().get()

        // After the first idle the screen must still be open, waiting for the social site it
        // opened.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, screen.isFinishing)

        // Pausing and then resuming stands for the person leaving and coming back without a
        // redirect; after that the screen must finish with RESULT_CANCELED.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    private fun openSocialSignIn(): DomikActivity {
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
        // The login field is awaited so that the first screen is up before the router is used.
        assertEquals(true, idleUntil { activity.findViewById<EditText>(R.id.edit_login) != null })
        // Social sign-in is opened directly through the router with one fixed social
        // configuration; the positional flags and the null are passed as they stand.
        activity.domikComponent.domikRouter.showSocialAuth(
            false,
            SocialConfiguration.forConfiguration(PassportSocialConfiguration.SOCIAL_VKONTAKTE),
            true,
            null,
        )
        return activity
    }

    private fun browserStartedBy(activity: DomikActivity): Intent {
        // peek leaves the intent queued, so this helper waits for and returns the intent without
        // consuming it.
        assertEquals(true, idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        return shadowOf(activity).peekNextStartedActivityForResult().intent
    }
}

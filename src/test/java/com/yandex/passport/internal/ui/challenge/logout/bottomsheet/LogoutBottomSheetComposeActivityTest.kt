/*
 * Runs the logout bottom sheet under Robolectric against a local backend server that each test
 * starts and stops. openLogoutSheet signs an account in on the device and turns the logout
 * contract's intent into a router activity. It then builds the sheet from the intent the router
 * started. Each test taps a label on the sheet and reads the request the sheet starts: the delete
 * test builds the deletion activity and checks where its web view loads from, and the exit test
 * decodes the logout behaviour packed into the request.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.R
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.internal.ui.ComposeTaps
import com.yandex.passport.internal.ui.challenge.logout.LogoutBehaviour
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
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
import ru.yandex.rasp.stub.server.StandInNetwork.idleUntil
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class LogoutBottomSheetComposeActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        // The server has to be running first, because initPassportAt points the SDK at its base
        // URL.
        server.start()
        initPassportAt(context, server.baseUrl)
        // This is set up before any activity is built in a test, and every ComposeTaps.tap call
        // below depends on it.
        ComposeTaps.watch()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun deleteInTheLogoutSheetOpensTheAccountDeletionPage() {
        val sheet = openLogoutSheet()
        // tap is retried inside idleUntil until it returns true, which lets the sheet finish
        // composing before the delete label can be tapped.
        assertTrue(idleUntil { ComposeTaps.tap(context.getString(R.string.passport_logout_delete_account)) })

        // The sheet starts the next screen after the tap has been processed, so the test waits
        // until a started request is queued before it takes that request.
        assertTrue(idleUntil { shadowOf(sheet).peekNextStartedActivityForResult() != null })
        // nextStartedActivityForResult removes the request from the shadow's queue, so it is read
        // once, after the peek has shown that it exists.
        val deleteRequest = shadowOf(sheet).nextStartedActivityForResult.intent
        assertEquals(DeleteForeverActivity::class.java.name, deleteRequest.component?.className)
        val delete = Robolectric.buildActivity(DeleteForeverActivity::class.java, deleteRequest).setup().get()
        var webView: WebView? = null
        // The view tree is searched again on each poll because the page's WebView may be attached
        // after setup. The wait ends once that view has loaded any URL at all.
        assertTrue(idleUntil { webView = findWebView(delete.window.decorView); webView?.let { shadowOf(it).lastLoadedUrl } != null })
        // Only the authority is compared, so any path or query on the deletion page is ignored;
        // the host and port must be the local server's.
        assertEquals(Uri.parse(server.baseUrl).authority, Uri.parse(shadowOf(webView!!).lastLoadedUrl).authority)
    }

    @Test
    fun logoutWithoutTheDeviceOptionLogsOutOfThisAppOnly() {
        // Logging out on the device is not allowed, so the sheet shows no options.
        val sheet = openLogoutSheet()
        assertTrue(idleUntil { ComposeTaps.tap(context.getString(R.string.passport_logout_exit)) })

        assertTrue(idleUntil { shadowOf(sheet).peekNextStartedActivityForResult() != null })
        val logoutRequest = shadowOf(sheet).nextStartedActivityForResult.intent
        // fromBundle reads the behaviour back out of the started request's extras. With no device
        // option, the expected value is DROP_CLIENT_TOKEN.
        assertEquals(LogoutBehaviour.DROP_CLIENT_TOKEN, LogoutBehaviour.fromBundle(logoutRequest.extras!!))
    }

    /** Signs ivan.petrov in on the device and opens the logout sheet for him through the router. */
    private fun openLogoutSheet(): LogoutBottomSheetComposeActivity {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val api = Passport.createPassportApi(context)
        val autoLogin = PassportAutoLoginProperties.Builder.create()
            .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .build()
        // tryAutoLogin finds the account that was just signed in on the device, and its uid is
        // what the logout properties target. The !! fails the test if no account comes back.
        val uid = api.tryAutoLogin(context, autoLogin).account!!.uid
        val properties = PassportLogoutProperties.Builder.create().setUid(uid).build()!!

        // The app launches the contract as a raw type, with the logout properties.
        @Suppress("UNCHECKED_CAST")
        val contract = api.getContracts().contract as ActivityResultContract<PassportLogoutProperties, *>
        // Robolectric does not launch started activities, so the router is built from the
        // contract's intent and the sheet is built by hand from the request the router started.
        val router = Robolectric.buildActivity(GlobalRouterActivity::class.java, contract.createIntent(context, properties)).setup().get()
        val sheetRequest = shadowOf(router).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(LogoutBottomSheetComposeActivity::class.java, sheetRequest).setup().get()
    }

    /**
     * Depth-first walk of the view tree that returns the first WebView it meets, or null when none
     * is attached yet.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

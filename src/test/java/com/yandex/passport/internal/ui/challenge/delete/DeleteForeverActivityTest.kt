/*
 * Opens DeleteForeverActivity for an account signed in on the device, then acts out the deletion
 * page's return. It waits for the activity's WebView to load a page, checks that the page comes
 * from the server's host, and reports a page start at the page's return path with a success
 * status. The activity must then finish with a Success delete result and leave no account of the
 * server's type in AccountManager.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.accounts.AccountManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportDeleteResult
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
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
class DeleteForeverActivityTest {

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
    fun anAccountDeletedOnThePassportPageLeavesTheDevice() {
        server.addAccount("ivan.petrov", "secret", "Ivan Petrov")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        val autoLogin = PassportAutoLoginProperties.Builder.create()
            .setFilter(PassportFilter.Builder.create().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
            .build()
        // The uid comes from auto-login restricted to production; the !! fails the test if no
        // account is chosen.
        val uid = Passport.createPassportApi(context).tryAutoLogin(context, autoLogin).account!!.uid
        // Default progress properties, the light theme and an empty map complete the properties.
        val properties = PassportDeleteAccountPropertiesImpl(
            PassportUidImpl.from(uid), ProgressPropertiesImpl.createDefault(), PassportTheme.LIGHT, emptyMap(),
        )
        val activity = Robolectric.buildActivity(DeleteForeverActivity::class.java, DeleteForeverActivity.newIntent(context, properties))
            .setup().get()

        // The deletion page opens signed in through the account's session track on the stand-in,
        // and sends the person back to the return address once the account is deleted.
        var webView: WebView? = null
        // The decor view is searched again on every poll, because the WebView may appear only
        // after setup.
        assertTrue(idleUntil { webView = findWebView(activity.window.decorView); webView?.let { shadowOf(it).lastLoadedUrl } != null })
        val pageUrl = Uri.parse(shadowOf(webView!!).lastLoadedUrl)
        // The authority compares host and port, so the page must be served by this server.
        assertEquals(Uri.parse(server.baseUrl).authority, pageUrl.authority)
        // Calls the client's onPageStarted directly with the URL taken from the page's fretpath
        // parameter, plus a success status, as if the page had navigated there.
        shadowOf(webView!!).webViewClient.onPageStarted(webView!!, pageUrl.getQueryParameter("fretpath") + "?status=success", null)

        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(PassportDeleteResult.Success, PassportDeleteResult.fromResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
        // No account of the server's type may remain in AccountManager.
        assertTrue(AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE).isEmpty())
    }

    /**
     * Depth first in child order; returns the first WebView found, or null when the tree holds
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

/*
 * Drives QR sign-in end to end under Robolectric against a local PassportBackendStandIn.
 * GlobalRouterActivity starts AuthInWebViewActivity, which starts WebViewActivity for a result,
 * and the test replays each hop by hand with the intent the previous screen started. The web
 * sign-in is imitated by setting the server's session cookie and telling the WebViewClient that a
 * finish page started. The WebViewActivity result is then fed back to the auth screen. setUp
 * starts the server and then points the library at its baseUrl, and tearDown stops it after each
 * test.
 */
package com.yandex.passport.internal.ui.tv

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import com.yandex.passport.internal.ui.webview.WebViewActivity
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
class AuthInWebViewActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and
     * accounts added in one test do not carry over.
     */
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        initPassportAt(context, server.baseUrl)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signingInByQrOnTheWebPagePutsTheAccountOnTheDevice() {
        // The account has to exist on the server before signInOnWeb is called below with the same
        // name and password.
        server.addAccount("traveller", "secret")
        val router = Robolectric.buildActivity(
            GlobalRouterActivity::class.java,
            GlobalRouterActivity.createIntent(context, AuthByQrProperties.Builder().build()),
        ).setup().get()
        // nextStartedActivity is the intent the router launched, so building the activity from it
        // repeats what the system would do.
        val screen = Robolectric.buildActivity(AuthInWebViewActivity::class.java, shadowOf(router).nextStartedActivity)
            .setup().get()
        // The auth screen opens the web page with startActivityForResult, so its intent is kept
        // and reused below as the request passed to receiveResult.
        val webViewIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val webViewScreen = Robolectric.buildActivity(WebViewActivity::class.java, webViewIntent).setup().get()
        val webView = webViewScreen.findViewById<WebView>(com.yandex.passport.R.id.webview)
        // Only the authority is compared, so the path and query of the first loaded page may
        // change without breaking this check.
        assertEquals(Uri.parse(server.baseUrl).authority, Uri.parse(shadowOf(webView).lastLoadedUrl).authority)

        CookieManager.getInstance().setCookie(server.baseUrl, server.signInOnWeb("traveller", "secret"))
        // Robolectric loads no pages, so onPageStarted is called directly. The finish URL with
        // status=ok must make WebViewActivity finish with RESULT_OK, which is asserted next.
        shadowOf(webView).webViewClient.onPageStarted(webView, server.baseUrl + "am/finish?status=ok", null)
        assertEquals(Activity.RESULT_OK, shadowOf(webViewScreen).resultCode)
        // Hands the web screen's result intent to the auth screen as if the system had returned
        // it.
        shadowOf(screen).receiveResult(webViewIntent, Activity.RESULT_OK, shadowOf(webViewScreen).resultIntent)

        // Adding the account happens asynchronously, so queued work is run until the auth screen
        // is finishing, and a timeout fails the assertion.
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The list must hold exactly the one account name, so a duplicate or a missing account
        // fails.
        val accounts = AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE)
        assertEquals(listOf("traveller"), accounts.map { it.name })
    }
}

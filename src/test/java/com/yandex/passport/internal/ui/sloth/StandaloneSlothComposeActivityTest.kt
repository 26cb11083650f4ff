/*
 * Exercises StandaloneSlothComposeActivity, which shows a server page in a WebView found by
 * walking the activity's view tree. The login variant must load a page on the server's host with
 * mode=login. Simulating the start of a finish page, after a web session cookie has been stored,
 * must put the account on the device. With the fast URL experiment on, the QR variant must open
 * through /auth/session/ with the QR address as retpath. The loaded URL comes from the WebView's
 * Robolectric shadow, so each test waits until one has been recorded.
 */
package com.yandex.passport.internal.ui.sloth

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.sloth.command.data.SlothAccountType
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothTheme
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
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
import java.util.EnumSet
import ru.yandex.rasp.util.am.initPassportAt

@RunWith(RobolectricTestRunner::class)
class StandaloneSlothComposeActivityTest {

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
    fun standaloneScreenOpensTheServersLoginPage() {
        val activity = Robolectric.buildActivity(StandaloneSlothComposeActivity::class.java, loginIntent()).setup().get()

        // Both the WebView and a recorded URL are awaited, since either may be missing right after
        // setup().
        assertTrue(idleUntil { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val page = Uri.parse(shadowOf(findWebView(activity.window.decorView)).lastLoadedUrl)
        // Only the authority, host and port, is compared; of the rest, only the mode parameter is
        // checked.
        assertEquals(Uri.parse(server.baseUrl).authority, page.authority)
        assertEquals("login", page.getQueryParameter("mode"))
    }

    @Test
    fun signingInOnTheLoginPagePutsTheAccountOnTheDevice() {
        server.addAccount("traveller", "secret")
        val activity = Robolectric.buildActivity(StandaloneSlothComposeActivity::class.java, loginIntent()).setup().get()
        assertTrue(idleUntil { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val webView = checkNotNull(findWebView(activity.window.decorView))
        // The account's web session cookie is stored for the server's URL before the finish page
        // is simulated.
        CookieManager.getInstance().setCookie(server.baseUrl, server.signInOnWeb("traveller", "secret"))

        val finishUrl = server.baseUrl.replace("http:", "https:") + "finish?status=ok&track_id=t1"
        shadowOf(webView).webViewClient.onPageStarted(webView, finishUrl, null)

        assertTrue(idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK })
        // Exactly one account of the server's type must be on the device, named by the login.
        val accounts = AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE)
        assertEquals(listOf("traveller"), accounts.map { it.name })
    }

    @Test
    fun qrPageOfASignedInAccountOpensThroughTheAccountsWebSession() {
        val ivan = server.addAccount("ivan.petrov", "secret")
        server.signInOnDevice(context, "ivan.petrov", "secret")
        // The override turns on the fast URL path for the QR variant; without it the
        // /auth/session/ page is not expected.
        DaggerWrapper.getComponent().experimentsOverrides.setOverrides(mapOf("use_fast_auth_url_auth_qr" to "1"))
        val qrUrl = server.baseUrl + "am/qr?track_id=qr1"
        // The QR variant names the account signed in above by its production uid.
        val variant = SlothVariant.AuthQr(CommonUrl(qrUrl), Uid(Environment.PRODUCTION, ivan.uid), SlothTheme.LIGHT)
        val intent = StandaloneSlothComposeActivity.StandaloneSlothComposeContract().createIntent(
            context,
            StandaloneSlothProperties(AppTheme.LIGHT, SlothParams(variant, Environment.PRODUCTION, CommonWebProperties())),
        )

        val activity = Robolectric.buildActivity(StandaloneSlothComposeActivity::class.java, intent).setup().get()

        assertTrue(idleUntil { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val page = Uri.parse(shadowOf(findWebView(activity.window.decorView)).lastLoadedUrl)
        // The WebView first loads the server's /auth/session/ page and not the QR address itself;
        // the QR address travels in retpath.
        assertEquals("/auth/session/", page.path)
        assertEquals(qrUrl, page.getQueryParameter("retpath"))
    }

    /**
     * Login variant with fixed login properties that allow only portal accounts; the positional
     * arguments are passed as they stand.
     */
    private fun loginIntent(): Intent {
        val loginProperties = SlothLoginProperties(
            "rasp", true, false, false, null, SlothTheme.LIGHT, EnumSet.of(SlothAccountType.PORTAL),
        )
        val params = SlothParams(SlothVariant.Login(null, loginProperties, false), Environment.PRODUCTION, CommonWebProperties())
        return StandaloneSlothComposeActivity.StandaloneSlothComposeContract()
            .createIntent(context, StandaloneSlothProperties(AppTheme.LIGHT, params))
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

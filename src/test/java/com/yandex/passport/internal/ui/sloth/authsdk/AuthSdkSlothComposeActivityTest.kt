/*
 * Checks AuthSdkSlothComposeActivity, the web page on which an account grants access to a client
 * id. In the first test the server records a grant for the loaded page and a web session, and it
 * returns the URL the page would go to next. Simulating the start of that URL must finish the
 * activity, and the contract's parsed result must hold an access token that the server accepts.
 * The second test turns on the fast URL experiment and expects the page to open through
 * /auth/session/, with a retpath that carries the client id.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.properties.CommonWebProperties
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
class AuthSdkSlothComposeActivityTest {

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
    fun grantingAccessOnThePageGivesTheCallerTheServersClientToken() {
        val account = server.addAccount("traveller", "secret")
        val contract = AuthSdkSlothComposeActivity.Contract()
        val intent = contract.createIntent(context, authSdkParams(Uid(Environment.PRODUCTION, account.uid)))
        val activity = Robolectric.buildActivity(AuthSdkSlothComposeActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val webView = checkNotNull(findWebView(activity.window.decorView))

        // The URL the WebView loaded and a web session for the account are handed to the server,
        // which returns the address reached once access is granted.
        val back = server.grantOnWeb(shadowOf(webView).lastLoadedUrl, server.signInOnWeb("traveller", "secret"))
        // The http scheme is swapped for https before the page start of that address is simulated.
        shadowOf(webView).webViewClient.onPageStarted(webView, back.replace("http:", "https:"), null)

        assertTrue(idleUntil { activity.isFinishing })
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // The cast throws ClassCastException if the contract parsed anything other than a success
        // result.
        assertTrue(server.isClientTokenValid((result as AuthSdkResult.SuccessResult).accessToken))
    }

    @Test
    fun withTheFastUrlFlagTheAccessPageOpensThroughTheAccountsWebSession() {
        val account = server.addAccount("traveller", "secret")
        server.signInOnDevice(context, "traveller", "secret")
        DaggerWrapper.getComponent().experimentsOverrides.setOverrides(mapOf("use_fast_auth_url_auth_sdk" to "1"))
        val intent = AuthSdkSlothComposeActivity.Contract().createIntent(context, authSdkParams(Uid(Environment.PRODUCTION, account.uid)))

        val activity = Robolectric.buildActivity(AuthSdkSlothComposeActivity::class.java, intent).setup().get()

        assertTrue(idleUntil { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null })
        val page = Uri.parse(shadowOf(findWebView(activity.window.decorView)).lastLoadedUrl)
        assertEquals("/auth/session/", page.path)
        // retpath is itself a URL; its own client_id must be the "client-id" set in authSdkParams.
        assertEquals("client-id", Uri.parse(page.getQueryParameter("retpath")).getQueryParameter("client_id"))
    }

    private fun authSdkParams(uid: Uid): SlothParams {
        val loginProperties = SlothLoginProperties(
            "rasp", true, false, false, null, SlothTheme.LIGHT, EnumSet.of(SlothAccountType.PORTAL),
        )
        // The variant carries the client id "client-id", the state "state", the login properties
        // above and the uid of the account to use; the other positional arguments are passed as
        // they stand.
        val variant = SlothVariant.AuthSdk("client-id", "token", loginProperties, false, uid, null, null, "state")
        return SlothParams(variant, Environment.PRODUCTION, CommonWebProperties())
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

package com.yandex.passport.internal.ui.tv

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.Properties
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

@RunWith(RobolectricTestRunner::class)
class AuthInWebViewActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = PassportBackendStandIn()

    @Before
    fun setUp() {
        server.start()
        val builder = PassportProperties.Builder.create()
            .setEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentials.create("client-id", "client-secret"))
        (builder as Properties.Builder).urlOverride = object : PassportUrlOverride {
            override val urls = mapOf(PassportUrlType.BACKEND to server.baseUrl)
        }
        Passport.initialize(context, builder.build())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signingInByQrOnTheWebPagePutsTheAccountOnTheDevice() {
        server.addAccount("traveller", "secret")
        val router = Robolectric.buildActivity(
            GlobalRouterActivity::class.java,
            GlobalRouterActivity.createIntent(context, AuthByQrProperties.Builder().build()),
        ).setup().get()
        val screen = Robolectric.buildActivity(AuthInWebViewActivity::class.java, shadowOf(router).nextStartedActivity)
            .setup().get()
        val webViewIntent = shadowOf(screen).nextStartedActivityForResult.intent
        val webViewScreen = Robolectric.buildActivity(WebViewActivity::class.java, webViewIntent).setup().get()
        val webView = webViewScreen.findViewById<WebView>(com.yandex.passport.R.id.webview)
        assertEquals(Uri.parse(server.baseUrl).authority, Uri.parse(shadowOf(webView).lastLoadedUrl).authority)

        CookieManager.getInstance().setCookie(server.baseUrl, server.signInOnWeb("traveller", "secret"))
        shadowOf(webView).webViewClient.onPageStarted(webView, server.baseUrl + "am/finish?status=ok", null)
        assertEquals(Activity.RESULT_OK, shadowOf(webViewScreen).resultCode)
        shadowOf(screen).receiveResult(webViewIntent, Activity.RESULT_OK, shadowOf(webViewScreen).resultIntent)

        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val accounts = AccountManager.get(context).getAccountsByType(PassportBackendStandIn.ACCOUNT_TYPE)
        assertEquals(listOf("traveller"), accounts.map { it.name })
    }
}

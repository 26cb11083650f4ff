/*
 * Runs a SAML single sign-on flow through an in-app browser. startAuth adds a redirect_url to the
 * given auth URL and posts a ShowActivityInfo that opens the browser. onActivityResult reads
 * track_id from the returned URI, then stores trackUri and authTrack and posts Success.
 * onCookieRequested extracts cookies from trackUri and exchanges them through AuthByCookieUseCase.
 * The account goes to samlSsoAuthListener on success, and PassportSideAuthFailed is posted on
 * failure. Because onTrackIdReceived is the only place that sets trackUri and authTrack,
 * onCookieRequested depends on a prior successful browser result.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.yandex.passport.common.browser.BrowserUtil
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.implToEnvironment
import com.yandex.passport.internal.account.toPassportEnvironmentImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.ShowActivityInfo
import com.yandex.passport.internal.ui.browser.SocialBrowserActivity
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.internal.util.CookieUtil

import java.util.Locale

import kotlinx.coroutines.launch

internal class SamlSsoAuthViewModel(
    private val loginProperties: LoginProperties,
    contextUtils: ContextUtils,
    private val clientChooser: ClientChooser,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val samlSsoAuthListener: SamlSsoAuthListener
) : BaseDomikViewModel() {
    /**
     * Observers start the described activity, and its request code routes the outcome back into
     * onActivityResult.
     */
    val showActivityEvent = SingleLiveEvent<ShowActivityInfo>()
    /**
     * Carries every outcome except the final signed-in account, which goes to samlSsoAuthListener
     * instead.
     */
    val authResultEvent = SingleLiveEvent<SamlAuthResult>()

    /**
     * Assigned only in onTrackIdReceived, and read by onCookieRequested as the source of cookies.
     */
    private var trackUri: Uri? = null
    private var authTrack: AuthTrack? = null
    private val locale: Locale = contextUtils.getLocale()

    /**
     * Recomputed on each read from the login filter's primary environment.
     */
    val environment: Environment
        get() = loginProperties.filter.primaryEnvironment.implToEnvironment()

    /**
     * Other request codes are ignored. A RESULT_OK with data whose URI has ?track_id=abc leads to
     * onTrackIdReceived("abc"), and any other result posts BrowserAuthFailed.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_AUTH -> if (resultCode == Activity.RESULT_OK && data != null) {
                val trackId = data.data?.getQueryParameter("track_id")
                if (trackId != null) {
                    onTrackIdReceived(trackId)
                } else {
                    authResultEvent.postValue(SamlAuthResult.TrackIdMissing)
                }
            } else {
                authResultEvent.postValue(SamlAuthResult.BrowserAuthFailed)
            }
        }
    }

    /**
     * url appears only in the log, and returnUrl becomes the cookie's return URL. If no cookies
     * are extracted, nothing is posted and the flow stops silently.
     */
    fun onCookieRequested(url: String, returnUrl: String) {
        val cookie = CookieUtil.extractCookies(trackUri.toString())
        if (null == cookie) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.ERROR, null, "Cookies parse error, url: $url")
            }
            return
        }
        val ssoCookie = Cookie.create(environment.toPassportEnvironmentImpl(), returnUrl, cookie)
        authorizeByCookie(authTrack, ssoCookie)
    }

    private fun onTrackIdReceived(trackId: String) {
        // Builds the frontend auth URI for this track, with keep_track=1 appended.
        trackUri = clientChooser.getFrontendClient(environment).getAuthUri(trackId).buildUpon()
            .appendQueryParameter("keep_track", "1")
            .build()
        // Holds the track id so that authorizeByCookie can pass it to the use case later.
        authTrack = AuthTrack.create(loginProperties).withTrackId(trackId)
        authResultEvent.postValue(SamlAuthResult.Success(trackUri!!))
    }

    private fun authorizeByCookie(track: AuthTrack?, cookie: Cookie) {
        // inProgress is set before the coroutine starts and cleared after either branch runs.
        inProgress.postValue(true)
        viewModelScope.launch {
            val uc = authByCookieUseCase
            uc(AuthByCookieUseCase.Params(cookie, AnalyticsFromValue.samlSsoAuth(), track?.trackId, null, 0L))
                .onFailure {
                    authResultEvent.postValue(SamlAuthResult.PassportSideAuthFailed)
                }
                .onSuccess {
                    samlSsoAuthListener.onSamlSsoAuthSucceeded(track, it)
                }
            inProgress.postValue(false)
        }
    }

    /**
     * redirect_url is set to BrowserUtil's social URL prefix for this context.
     */
    fun startAuth(context: Context, authUrl: String) {
        val authUri = kotlin.run {
            try {
                Uri.parse(authUrl).buildUpon()
                    .appendQueryParameter("redirect_url", BrowserUtil.getSocialUrlPrefix(context))
                    .build()
            } catch (e: UnsupportedOperationException) {
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.ERROR, null, "can't create auth url", e)
                }
                authResultEvent.postValue(SamlAuthResult.MalformedUrl(authUrl))
                // Since run is inline, this returns from startAuth itself, so no activity event is
                // posted.
                return
            }
        }
        showActivityEvent.postValue(createAuthActivityInfo(context, authUri))
    }

    /**
     * The intent is built only when the event is consumed, using the context captured here.
     */
    private fun createAuthActivityInfo(context: Context, authUri: Uri) = ShowActivityInfo(
        { localContext -> createSocialBrowserIntent(context, authUri, localContext) }, REQUEST_CODE_AUTH
    )

    companion object {
        private const val REQUEST_CODE_AUTH = 1505

        private fun createSocialBrowserIntent(callerContext: Context, authUri: Uri, intentContext: Context): Intent =
            SocialBrowserActivity.createIntent(callerContext, authUri)
    }
}

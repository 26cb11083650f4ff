/*
 * Drives the WebAm web login screen from start URL to finished login. getUrl builds the start URL
 * and posts it on uriEvent, first exchanging it for an authorization URL when an account upgrade
 * or phone binding needs a uid. handleUrl classifies every navigation through urlChecker and sends
 * the finish URL to processResultUrl. On success, that method stores "from" and the additional
 * action result, builds a cookie, and starts authByCookieInteraction, whose callback
 * onAuthCallback routes to the DomikRouter finish method for the track type. The UI observes the
 * SingleLiveEvent fields, and onCleared clears cookies.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvivex.darkside.service.KAssert
import com.dorvivex.darkside.service.KLog
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.WebAmMetricaEvent
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.sloth.SlothCookieCleaner
import com.yandex.passport.internal.smsretriever.SmsRetrieverHelper
import com.yandex.passport.internal.social.SmartLockDelegate
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.bind_phone.BindPhoneTrack
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikResultImpl
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack
import com.yandex.passport.internal.ui.domik.webam.commands.SmartLockSaver
import com.yandex.passport.internal.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.util.CookieUtil
import dagger.Lazy
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class WebAmViewModel(
    private val smsReceiver: Lazy<SmsRetrieverHelper>,
    private val statefulReporter: DomikStatefulReporter,
    private val commonViewModel: CommonViewModel,
    loginController: LoginController,
    private val domikRouter: DomikRouter,
    val smartLockDelegate: SmartLockDelegate,
    private val flagRepository: FlagRepository,
    private val savedExperimentsProvider: SavedExperimentsProvider,
    private val properties: Properties,
    private val analyticsHelper: AnalyticsHelper,
    private val appAnalyticsTracker: AnalyticsTrackerWrapper,
    private val crashDetector: WebAmCrashDetector?,
    private val urlProvider: WebAmUrlProvider,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val urlChecker: WebAmUrlChecker,
    private val languageProvider: UiLanguageProvider,
    private val slothCookieCleaner: SlothCookieCleaner
) : BaseDomikViewModel() {
    /**
     * Set from the finish URL's "from" query parameter in processResultUrl and read later in
     * onAuthCallback for both the Success event and the login action. It stays null until a
     * successful finish URL arrives.
     */
    private var from: String? = null
    /**
     * Also set in processResultUrl on success. When it is still null, onAuthCallback passes no
     * AdditionalActionResponse.
     */
    private var additionalActionResult: String? = null
    val uriEvent = SingleLiveEvent<Uri>()
    val unitEvent = SingleLiveEvent<Unit>()
    /**
     * Posted by the SMS request lambda handed to DomikWebAmJsCommandFactory, carrying the sender
     * obtained from smsReceiver.
     */
    val intentSenderEvent = SingleLiveEvent<IntentSender>()
    val stringEvent = SingleLiveEvent<String>()
    val fallbackEvent = SingleLiveEvent<Boolean>()
    /**
     * Posted by onReadyEvent with the page's authSupported value.
     */
    val smsRetrieverEvent = SingleLiveEvent<Boolean>()
    /**
     * Kept private and given to the JS command factory together with the SMS request lambda.
     * onSmsActivityResult posts the code here, and clearSmsCode posts null.
     */
    private val smsCodeEvent = SingleLiveEvent<String?>()

    /**
     * Registered through addInteraction and reports failures into the shared errors. A successful
     * cookie login calls back into onAuthCallback with the track and the resulting account.
     */
    private val authByCookieInteraction: AuthByCookieInteraction<BaseTrack> = addInteraction(
        AuthByCookieInteraction(
            loginController,
            errors,
            { track, account -> onAuthCallback(track, account) },
            analyticsFrom = AnalyticsFromValue.WEBAM
        )
    )

    init {
        // Forwards the use case's errors and progress into the base view model's live data for as
        // long as viewModelScope lives, so requireAuthUrl needs no handling of its own for them.
        getAuthorizationUrlUseCase.errorFlow.onEach { errorData.setValue(it) }.launchIn(viewModelScope)

        getAuthorizationUrlUseCase.progressFlow.onEach { progressData.setValue(it) }.launchIn(viewModelScope)
    }

    /**
     * The first matching condition wins. For example, properties with both bindPhoneProperties and
     * isRegistration resolve to PhoneConfirm.
     */
    private fun resolveMode(properties: LoginProperties): WebAmMode {
        return when {
            properties.bindPhoneProperties != null -> WebAmMode.PhoneConfirm
            properties.turboAuthParams != null -> WebAmMode.Turbo
            properties.isRegistration -> WebAmMode.Registration
            properties.authOptions.isPhonish -> WebAmMode.Phonish
            properties.reloginProperties != null -> WebAmMode.Relogin
            else -> WebAmMode.Auth
        }
    }

    private fun resolveRegistrationType(properties: LoginProperties): WebAmRegistrationType {
        val phonish = properties.filter.includePhonish
        // Returns Neophonish only when the filter includes phonish accounts and the
        // allowNeophonishRegistration flag is on. Every other case is Portal.
        return if (phonish && flagRepository[PassportFlags.allowNeophonishRegistration]) WebAmRegistrationType.Neophonish else WebAmRegistrationType.Portal
    }

    private fun isBindPhone(data: WebAmUrlProvider.UrlData): Boolean {
        return data.track.properties.bindPhoneProperties != null
    }

    private fun toPassportLoginAction(value: String?): PassportLoginAction {
        // The value is lowercased with Locale.US, so "SMARTLOCK" and "smartlock" both map to
        // PASSWORD. Several web flows collapse to PASSWORD, and a null or unknown value gives
        // EMPTY.
        return when (value?.lowercase(Locale.US)) {
            "smartlock" -> PassportLoginAction.PASSWORD
            "registration" -> PassportLoginAction.REGISTRATION
            "auth_neo_phonish" -> PassportLoginAction.LOGIN_RESTORE
            "auth_by_sms" -> PassportLoginAction.SMS
            "magic_link_auth" -> PassportLoginAction.MAGIC_LINK
            "reg_neo_phonish" -> PassportLoginAction.REG_NEO_PHONISH
            "login" -> PassportLoginAction.PASSWORD
            "captcha" -> PassportLoginAction.PASSWORD
            "external_action_webview" -> PassportLoginAction.PASSWORD
            "magic_link_reg" -> PassportLoginAction.MAGIC_LINK
            else -> PassportLoginAction.EMPTY
        }
    }

    private fun onAuthCallback(
        track: BaseTrack?,
        account: MasterAccount
    ) {
        // Reports success with whatever "from" processResultUrl stored, which can be null.
        reportEvent(WebAmMetricaEvent.Success(from))

        val passportLoginAction = from.let { toPassportLoginAction(it) }
        val additionalActionResponse = additionalActionResult?.let { AdditionalActionResponse(it) }
        val domikResult = DomikResultImpl(
            masterAccount = account,
            passportLoginAction = passportLoginAction,
            additionalActionResponse = additionalActionResponse
        )
        // Each track type has its own router exit. BindPhoneTrack finishes without the built
        // result, and any other type, including null, only triggers an assertion.
        when (track) {
            is LiteTrack -> {
                domikRouter.finishLite(track, domikResult, shouldFinishLoginToMasterAccount = true, force = false)
            }
            is RegTrack -> {
                domikRouter.finishRegistration(track, domikResult, force = false)
            }
            is AuthTrack -> {
                domikRouter.finishLogin(track, domikResult, force = false)
            }
            is BindPhoneTrack -> {
                domikRouter.finishBindPhone(track)
            }
            is SocialRegistrationTrack -> {
                domikRouter.finishSocialRegistration(domikResult, force = false)
            }
            else -> {
                KAssert.fail { "Unexpected track $track" }
            }
        }
    }

    /**
     * Returns null when no cookies can be extracted from the URL or when they contain no
     * Session_id cookie. Otherwise it creates the Cookie for the given environment from the URL
     * and the full cookie string.
     */
    private fun parseCookie(environment: Environment, cookie: CommonUrl): Cookie? {
        val cookieStr = CookieUtil.extractCookies(cookie)
            ?: return null
        val psUid = CookieUtil.getCookieValue(cookieStr, "Session_id")
            ?: return null
        return Cookie.create(environment, cookie, cookieStr)
    }

    private fun processResultUrl(url: CommonUrl, track: BaseTrack): UrlCheckResult {
        // Called only for the finish path, so the "status" query parameter alone chooses the
        // outcome.
        val status = url.getQueryParameter("status")
        when (status) {
            "ok" -> {
                KLog.d { "WebAm success" }
                // These values must be stored before authentication starts, because onAuthCallback
                // reads them when the interaction completes.
                from = url.getQueryParameter("from")
                additionalActionResult = url.getQueryParameter("additional_action_result")
                val cookieHost = url.host
                // Cookies from staff hosts belong to the team environment
                val targetEnv = if (teamHostPattern.containsMatchIn(cookieHost.lowercase(Locale.US))) {
                    // A track filter's team environment wins when set. Otherwise TESTING maps to
                    // TEAM_TESTING and every other environment maps to TEAM_PRODUCTION. For
                    // example, a cookie host matching teamHostPattern with a TESTING track and no
                    // filter team environment gives TEAM_TESTING.
                    track.properties.filter.teamEnvironment ?: if (track.environment == Environment.TESTING) Environment.TEAM_TESTING else Environment.TEAM_PRODUCTION
                } else {
                    track.environment
                }
                val cookie = parseCookie(targetEnv, url)
                if (cookie != null) {
                    reportEvent(WebAmMetricaEvent.CookieFetchSucceeded)
                    // The track id is read from the finish URL's track_id parameter. An AuthTrack
                    // receives it even when it is null, while a RegTrack keeps its current track
                    // when the parameter is absent.
                    val updatedTrack = when (track) {
                        is AuthTrack -> {
                            val newUid = getTrackId(url.toUri().toString())
                            track.withTrackId(newUid)
                        }
                        is RegTrack -> {
                            val newUid = getTrackId(url.toUri().toString())
                            newUid?.let { track.withTrackId(it) } ?: track
                        }
                        else -> track
                    }
                    authByCookieInteraction.authenticate(updatedTrack, cookie)
                    // Authentication continues asynchronously in the interaction, so the page only
                    // shows progress until onAuthCallback or an error arrives.
                    return UrlCheckResult.ShowProgress
                } else {
                    reportEvent(WebAmMetricaEvent.CookieFetchFailed)
                    return UrlCheckResult.CloseWebView
                }
            }
            "error" -> {
                KLog.e { "WebAm error ${url.describe()}" }
                val errors = url.getQueryParameter("errors")
                reportEvent(WebAmMetricaEvent.Error(errors ?: "N/A"))
                // A missing errorShownToUser counts as false, so the error is shown natively. When
                // the page already displayed it, the view just closes.
                val shownToUser = url.getBooleanQueryParameter("errorShownToUser", false)
                return if (!shownToUser) {
                    UrlCheckResult.ShowErrorAndClose(errors)
                } else {
                    UrlCheckResult.CloseWebView
                }
            }
            "cancel" -> {
                KLog.e { "WebAm cancel" }
                reportEvent(WebAmMetricaEvent.Canceled)
                return UrlCheckResult.CloseWebView
            }
            else -> {
                // A missing or unknown status asserts and then closes with an empty error message.
                KAssert.fail { "Illegal Argument Url $url" }
                return UrlCheckResult.ShowErrorAndClose("")
            }
        }
    }

    /**
     * Without a uid nothing is requested and uriEvent is not posted. Otherwise the built URL is
     * sent together with the uid and UI locale, a success posts the returned authorization URL,
     * and a failure goes to errorData.
     */
    private fun requireAuthUrl(uri: Uri, uid: Uid?) {
        uid ?: return

        getAuthorizationUrlUseCase.execute(
            this,
            GetAuthorizationUrlUseCase.Params(
                uid,
                languageProvider.getUiLocale(),
                CommonUrl.from(uri)
            )
        ) { authUrl ->
            authUrl.fold(
                onSuccess = { result ->
                    val redUri = result.toUri()
                    uriEvent.postValue(redUri)
                },
                onFailure = { error -> errorData.setValue(errors.toEventError(error)) }
            )
        }
    }

    /**
     * Each call builds a new factory bound to the given activity. The SMS pair couples the lambda
     * that requests an SMS retriever intent sender with smsCodeEvent, which later delivers the
     * code. The last lambda finishes the activity.
     */
    fun createWebAmJsCommandFactory(
        activity: Activity,
        smartLockSaver: SmartLockSaver,
        authTrack: BaseTrack
    ) =
        DomikWebAmJsCommandFactory(
            activity,
            smsReceiver,
            statefulReporter,
            commonViewModel,
            smartLockSaver,
            properties,
            analyticsHelper,
            authTrack,
            appAnalyticsTracker,
            domikRouter,
            unitEvent,
            savedExperimentsProvider,
            JsCommandFactoryEventReporter(authTrack),
            { intentSenderEvent.postValue(smsReceiver.get().requestIntentSender()) } to smsCodeEvent,
            stringEvent,
            WebAmEulaSupport(activity, properties),
            { activity.finish() }
        )

    /**
     * Runs in viewModelScope because building the URL suspends. Account upgrades use
     * accountUpgradeUid and phone binding uses the bind phone uid, both through requireAuthUrl,
     * while every other case posts the built URL directly.
     */
    fun getUrl(urlData: WebAmUrlProvider.UrlData) = viewModelScope.launch {
        val uri = urlProvider.buildUrl(urlData)
        when (urlData) {
            is WebAmUrlProvider.UrlData.AccountUpgrade -> {
                val uid = urlData.track.properties.accountUpgradeUid
                requireAuthUrl(uri, uid)
            }
            else ->
                if (isBindPhone(urlData)) {
                    val uid = urlData.track.properties.bindPhoneProperties?.uid
                    requireAuthUrl(uri, uid)
                } else {
                    uriEvent.postValue(uri)
                }
        }
    }

    fun handleUrl(authTrack: BaseTrack, url: CommonUrl): UrlCheckResult {
        KLog.d { "handleUrl(url=$url)" }
        val baseUrl = baseUrlDispatcher.getBaseUrl(authTrack.environment)
        val finishUrl = baseUrl.toUri().buildUpon().appendPath("finish").build()

        return when (urlChecker.check(url, baseUrl)) {
            WebAmUrlChecker.Status.ALLOWED -> {
                // Only paths are compared, so any allowed URL whose path equals the finish path is
                // processed as a result, whatever its query.
                if (finishUrl.path == url.path) {
                    processResultUrl(url, authTrack)
                } else {
                    UrlCheckResult.AllowedUrl
                }
            }
            WebAmUrlChecker.Status.EXTERNAL -> {
                UrlCheckResult.ExternalUrl(url.toUri(), false)
            }
            // Same as EXTERNAL, except the cancel flag asks the caller to also cancel WebAm.
            WebAmUrlChecker.Status.EXTERNAL_AND_CANCEL -> {
                UrlCheckResult.ExternalUrl(url.toUri(), true)
            }
            WebAmUrlChecker.Status.BLOCKED -> {
                UrlCheckResult.BlockedUrl
            }
        }
    }

    /**
     * Marks the screen as created, and stopCrashDetection marks it destroyed. WebAmUtils consults
     * the detector's didCrashLastRun to veto WebAm, and both calls do nothing when the detector is
     * null.
     */
    fun startCrashDetection() {
        crashDetector?.markCreated()
    }

    fun stopCrashDetection() {
        crashDetector?.markDestroyed()
    }

    fun handleCrashFallback() {
        // A crash fallback goes straight to the router. handleWebAmFallback instead leaves the
        // decision to whoever observes fallbackEvent.
        reportEvent(WebAmMetricaEvent.Fallback("crash"))
        domikRouter.showFallback()
    }

    fun handleWebAmFallback(show: Boolean) {
        reportEvent(WebAmMetricaEvent.Fallback("webam"))
        fallbackEvent.postValue(show)
    }

    fun clearSmsCode() {
        smsCodeEvent.postValue(null)
    }

    fun onSmsActivityResult(requestCode: Int, intent: Intent?) {
        val code = if (requestCode == Activity.RESULT_OK) {
            smsReceiver.get().extractSmsCode(requestCode, intent) ?: ""
        } else {
            ""
        }
        // Posts an empty string whenever no code is available. Null is posted only by
        // clearSmsCode.
        smsCodeEvent.postValue(code)
    }

    fun handleWebAmFinish(success: Boolean) {
        // On success the router shows the fallback screen. On failure the common view model shows
        // a "webam.failed" error.
        if (success) {
            domikRouter.showFallback()
        } else {
            commonViewModel.showError(EventError("webam.failed"))
        }
    }

    fun reportEvent(event: WebAmMetricaEvent) {
        statefulReporter.reportWebAmEvent(event)
    }

    /**
     * Tells the WebView host what to do with a navigation. ShowProgress means authentication has
     * started, ExternalUrl carries the link and a cancel flag, and ShowErrorAndClose may carry a
     * null error.
     */
    sealed class UrlCheckResult {
        object AllowedUrl : UrlCheckResult()
        data class ShowErrorAndClose(val error: String?) : UrlCheckResult()
        object ShowProgress : UrlCheckResult()
        object CloseWebView : UrlCheckResult()
        data class ExternalUrl(val url: Uri, val cancel: Boolean) : UrlCheckResult()
        object BlockedUrl : UrlCheckResult()
    }

    override fun onCleared() {
        super.onCleared()

        // Clears cookies through slothCookieCleaner once the view model is cleared, after the base
        // cleanup.
        slothCookieCleaner.clearCookies()
    }

    private inner class JsCommandFactoryEventReporter(
        private val authTrack: BaseTrack
    ) : DomikWebAmJsCommandFactory.EventReporter {

        /**
         * The authSupported value is always posted first. When supported, an Activated event
         * records the mode and registration type; otherwise WebAm falls back with show set to
         * true.
         */
        override fun onReadyEvent(authSupported: Boolean) {
            smsRetrieverEvent.postValue(authSupported)
            if (authSupported) {
                val loginProperties = authTrack.properties
                reportEvent(
                    WebAmMetricaEvent.Activated(
                        resolveMode(loginProperties),
                        resolveRegistrationType(loginProperties)
                    )
                )
            } else {
                handleWebAmFallback(true)
            }
        }

        override fun onGetSmsEvent() {
            reportEvent(WebAmMetricaEvent.SmsReceived)
        }
    }

    companion object {
        /**
         * The pattern is anchored at both ends, so it must match the whole lowercased cookie host.
         * processResultUrl uses it to choose a team environment for the cookie.
         */
        private val teamHostPattern = """^(?:passport(?:-rc|-test)?|oauth|social)\.corp-staff\.example$""".toRegex()
    }
}

/**
 * Returns the track_id query parameter of the URL, or null when it is absent.
 */
fun getTrackId(url: String?): String? = findTrackId(url)

private fun findTrackId(url: String?): String? =
    CommonUrl.getQueryParameter(url, "track_id")

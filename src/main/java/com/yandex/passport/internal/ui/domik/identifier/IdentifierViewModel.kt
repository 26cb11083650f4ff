/*
 * Drives the identifier step of sign-in by turning an AuthTrack into the next screen, an SMS
 * request, a finished result or an error. continueAuthorization is the entry point: a track
 * without a password asks the backend through startAuthorizationInteraction which method applies,
 * and its callbacks branch to SMS requests, the password screen, registration or errors, while a
 * track that already has a password goes straight to authorizeByPasswordInteraction. Every outcome
 * leaves through the three routers, authTrackEvent, postError or setInProgress, and most screen
 * changes are first reported to statefulReporter. All interactions are registered with
 * addInteraction and share errors2 for turning failures into EventError codes.
 */
package com.yandex.passport.internal.ui.domik.identifier

import com.dorvivex.darkside.service.KAssert
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.PassportLoginAction
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.data.models.PhoneConfirmationResult
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.interaction.AuthorizeByPasswordInteraction
import com.yandex.passport.internal.interaction.SendMagicLinkInteraction
import com.yandex.passport.internal.interaction.StartAuthorizationInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Constructor parameters without val are only captured by the interaction lambdas below; the open
 * members let subclasses change where lite registration, captcha and password errors lead.
 */
internal open class IdentifierViewModel(
    loginController: LoginController,
    domikLoginHelper: DomikLoginHelper,
    eventReporter: EventReporter,
    clientChooser: ClientChooser,
    private val flagRepository: FlagRepository,
    contextUtils: ContextUtils,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    val statefulReporter: DomikStatefulReporter,
    private val domikRouter: DomikRouter,
    private val regRouter: RegRouter,
    val authRouter: AuthRouter,
    private val requestSmsUseCase: RequestSmsUseCase<BaseTrack>,
) : BaseDomikViewModel() {

    /**
     * Posted only by onCanRegister, through postValue, so it may be set from a background thread;
     * it carries the track for which the backend allowed full registration.
     */
    @JvmField
    val authTrackEvent = SingleLiveEvent<AuthTrack>()

    /**
     * On success progress is switched on, not off, because the flow ends with finishWithResult;
     * the master account is cast to ModernAccount, so any other account type throws
     * ClassCastException here.
     */
    val authByCookieInteraction: AuthByCookieInteraction<AuthTrack> = addInteraction(
        AuthByCookieInteraction(
            loginController,
            errors2,
            onSuccess = { authTrack, masterAccount ->
                setInProgress(true)
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Password.authSuccessByCookie)
                val loginResult = DomikResult.create(
                    masterAccount as ModernAccount,
                    null,
                    PassportLoginAction.PASSWORD
                )
                domikRouter.finishWithResult(authTrack, loginResult)
            },
            onFailure = { eventError ->
                postError(eventError)
                eventReporter.reportError(eventError)
            }
        )
    )

    /**
     * Shared by the password typed by the user and the instant sign-in that
     * startAuthorizationInteraction triggers, so both end in the same routing.
     */
    private val authorizeByPasswordCallback = object : AuthorizeByPasswordInteraction.Callback {
        override fun onSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.authSuccess)
            domikRouter.finishAuthorization(authTrack, domikResult)
        }

        override fun onError(authTrack: AuthTrack, errorCode: EventError) {
            // errors2 classifies by the code held inside the EventError, not by its exception.
            val exception = errorCode.errorCode
            when {
                // Fatal and message errors go to the screen-level error event. Anything else
                // reopens the password screen with the error shown.
                errors2.isFatalError(exception) ||
                        errors2.isMessageError(exception) -> {
                    postError(errorCode)
                }
                else -> showPasswordWithError(authTrack, errorCode)
            }
            // Every error is reported, whichever of the two branches handled it.
            eventReporter.reportError(errorCode)
        }

        override fun onTotpRequired(authTrack: AuthTrack) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.totpRequired)
            authRouter.showTotp(authTrack)
        }

        // fromPassword is handed on so an override can use it; the base showCaptcha ignores it.
        override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, fromPassword: Boolean) {
            showCaptcha(authTrack, captchaUrl, fromPassword)
        }
    }

    /**
     * Sends the magic link of a lite track; once sent, the message-sent screen waits for it to be
     * opened.
     */
    val magicLinkInteraction: SendMagicLinkInteraction = addInteraction(
        SendMagicLinkInteraction(
            clientChooser, contextUtils, analyticsHelper, properties,
            onSuccess = { liteTrack, _ ->
                statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.magicLinkSent)
                authRouter.showMagicLinkSent(liteTrack)
            },
            onError = { _, throwable -> postError(errors2.exceptionToErrorCode(throwable)) }
        )
    )

    /**
     * Private, so it runs only from the instant-password branch of the start interaction or from
     * continueAuthorization with a password set.
     */
    private val authorizeByPasswordInteraction: AuthorizeByPasswordInteraction = addInteraction(
        AuthorizeByPasswordInteraction(domikLoginHelper, errors2, authorizeByPasswordCallback)
    )

    /**
     * This has to come after authorizeByPasswordInteraction, which the instant password sign-in
     * calls.
     */
    @JvmField
    val startAuthorizationInteraction: StartAuthorizationInteraction = addInteraction(
        StartAuthorizationInteraction(
            loginController,
            errors2,
            onCanAuthorizeByMagicLink = { liteTrack -> onMethodNotInBuild(liteTrack.toAuthTrack()) },
            onCanAuthorizeBySms = { authTrack -> requestSms(authTrack, authBySms = true) },
            onCanAuthorizeByPasswordInstant = { authTrack ->
                authorizeByPasswordInteraction.authorize(authTrack)
            },
            onCanAuthorizeShowPassword = ::showPassword,
            onCanAuthorizeByLoginRestore = { regTrack -> requestSms(regTrack, authBySms = false) },
            onCanRegister = ::onCanRegister,
            onCanLiteRegister = ::onCanLiteRegister,
            onError = ::onError
        )
    )

    /**
     * Only posts the track; progress is left as it is and the observer of authTrackEvent decides
     * what to show.
     */
    private fun onCanRegister(authTrack: AuthTrack) {
        authTrackEvent.postValue(authTrack)
    }

    /**
     * Progress is cleared before the error is posted so the screen does not stay busy; the debug
     * log is written only when KLog is enabled.
     */
    private fun onError(authTrack: AuthTrack, errorCode: EventError) {
        setInProgress(false)
        val throwable = errorCode.exception
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "errorCode=$errorCode", throwable)
        }
        postError(errorCode)
    }

    /**
     * The magic-link screens and the one after an already confirmed registration phone are not in
     * the build yet; until they are, such a sign-in ends like one the backend named no method for.
     */
    private fun onMethodNotInBuild(authTrack: AuthTrack) {
        // Goes through onError, so progress is cleared and the error reaches the screen like any
        // other start failure.
        onError(authTrack, EventError("no auth methods"))
    }

    /**
     * Auth and registration route the sent SMS to different code screens, and an already
     * confirmed phone to different places.
     */
    private fun requestSms(track: BaseTrack, authBySms: Boolean) {
        // Runs the use case on the IO dispatcher inside viewModelScope, so the request is
        // cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // The track type picks the route: an AuthTrack goes to the auth code screen, anything
            // else is cast to RegTrack, as requestSmsForRegistration and the login-restore branch
            // pass one.
            requestSmsUseCase.execute(
                RequestSmsUseCase.Params<BaseTrack>(
                    track,
                    null,
                    authBySms,
                    onSmsRequested = { smsTrack, result ->
                        if (smsTrack is AuthTrack) processSmsCodeSendingAuthSuccess(smsTrack, result)
                        else processSmsCodeSendingRegSuccess(smsTrack as RegTrack, result)
                    },
                    onPhoneConfirmed = { confirmedTrack ->
                        if (confirmedTrack is AuthTrack) {
                            // A confirmed phone is not expected on the auth path; it is only
                            // reported through KAssert, with no navigation and no error posted.
                            KAssert.reportError("phone already confirmed in identifier")
                        } else {
                            // The confirmation is counted as a screen success first, then the
                            // track is converted back and ends in the error posted by
                            // onMethodNotInBuild.
                            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.registrationPhoneConfirmed)
                            onMethodNotInBuild(confirmedTrack.toAuthTrack())
                        }
                    },
                    onError = { eventError -> postError(eventError) },
                    onProgress = { inProgress -> setInProgress(inProgress) }
                )
            )
        }
    }

    /**
     * Passes true as the last argument of showSmsCode, while the registration variant below passes
     * false; the two share the same analytics message.
     */
    private fun processSmsCodeSendingAuthSuccess(authTrack: AuthTrack, codeSendingResult: PhoneConfirmationResult) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AuthBySms.smsSendingSuccess)
        authRouter.showSmsCode(authTrack, codeSendingResult, true)
    }

    /**
     * Reached only for RegTrack values, which go through regRouter rather than authRouter.
     */
    private fun processSmsCodeSendingRegSuccess(track: RegTrack, codeSendingResult: PhoneConfirmationResult) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.AuthBySms.smsSendingSuccess)
        regRouter.showSmsCode(track, codeSendingResult, false)
    }

    /**
     * Progress is cleared only after navigation has been requested, unlike onCanLiteRegister,
     * which leaves it untouched.
     */
    private fun showPassword(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.password)
        authRouter.showPassword(authTrack)
        setInProgress(false)
    }

    /**
     * Open so a subclass can send lite registration elsewhere; the base version reports and hands
     * the track to domikRouter.
     */
    open fun onCanLiteRegister(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.liteRegistration)
        domikRouter.showLiteRegistration(authTrack)
    }

    /**
     * Open for the same reason as onCanLiteRegister; reached from the password callback whenever a
     * captcha is required.
     */
    open fun showCaptcha(authTrack: AuthTrack, captchaUrl: String, fromPassword: Boolean) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    //////////////////
    // Start autotry
    //////////////////
    fun continueAuthorization(authTrack: AuthTrack) {
        // For example, a track with password set to "abc" skips the backend method lookup and goes
        // straight to password authorization, while a null password starts the lookup.
        if (authTrack.password == null) {
            startAuthorizationInteraction.start(authTrack)
        } else {
            authorizeByPasswordInteraction.authorize(authTrack)
        }
    }

    /////////////////
    // sms autologin
    /////////////////
    fun requestSmsForAuth(authTrack: AuthTrack) {
        // Same path as the start interaction's SMS branch, so the code screen is shown through
        // authRouter.
        requestSms(authTrack, authBySms = true)
    }
    /////////////////
    // magic link autologin
    /////////////////
    fun sendMagicLink(authTrack: AuthTrack) {
        // Ends like the magic-link branch of startAuthorizationInteraction; magicLinkInteraction
        // is not called from here.
        onMethodNotInBuild(authTrack)
    }
    /////////////////
    // SMS reg auto login
    /////////////////
    fun requestSmsForRegistration(authTrack: AuthTrack) {
        // The password is dropped before conversion, and authBySms is false, so the SMS result is
        // routed through regRouter with the restore-password origin.
        requestSms(
            RegTrack.from(
                authTrack.withPassword(null),
                RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD
            ),
            authBySms = false
        )
    }

    /**
     * Reached from the password callback for errors errors2 does not class as fatal or message
     * errors.
     */
    open fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.passwordWithError)
        authRouter.showPasswordWithError(authTrack, errorCode)
    }
}

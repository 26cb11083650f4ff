package com.yandex.passport.internal.ui.domik.identifier

import com.dorvivex.darkside.service.KAssert
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.interaction.AuthorizeByPasswordInteraction
import com.yandex.passport.internal.interaction.RequestSmsInteraction
import com.yandex.passport.internal.interaction.SendMagicLinkInteraction
import com.yandex.passport.internal.interaction.StartAuthorizationInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthMethodsResolver
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent

/**
 * View model for the identifier step. It wires each interaction's callbacks to a router and
 * reports every successful branch through statefulReporter. It is open so subclasses can replace
 * the lite-registration, captcha and password-error handling.
 */
open class IdentifierViewModel(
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
) : BaseDomikViewModel() {

    @JvmField
    val authTrackEvent = SingleLiveEvent<AuthTrack>()

    /**
     * Auth and registration keep separate SMS interactions because their success and
     * already-confirmed callbacks route to different screens.
     */
    private val smsAuthInteraction: RequestSmsInteraction<AuthTrack> = addInteraction(
        RequestSmsInteraction(
            clientChooser,
            contextUtils,
            errors2,
            onSmsSent = ::processSmsCodeSendingAuthSuccess,
            onAlreadyConfirmed = {
                if (KAssert.g()) {
                    KAssert.d("phone already confirmed in identifier")
                }
            }
        )
    )

    private val smsRegInteraction: RequestSmsInteraction<RegTrack> = addInteraction(
        RequestSmsInteraction(
            clientChooser,
            contextUtils,
            errors2,
            onSmsSent = ::processSmsCodeSendingRegSuccess,
            onAlreadyConfirmed = { regTrack ->
                statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.registrationPhoneConfirmed)
                regRouter.showPhoneConfirmAfterRegistration(regTrack)
            }
        )
    )

    @JvmField
    val magicLinkInteraction = addInteraction(
        SendMagicLinkInteraction(
            clientChooser,
            contextUtils,
            analyticsHelper,
            properties,
            onMagicLinkSent = ::onSendMagicLinkSuccess,
            onError = ::onSendMagicLinkError
        )
    )

    val authByCookieInteraction: AuthByCookieInteraction<AuthTrack> = addInteraction(
        AuthByCookieInteraction(
            loginController,
            errors2,
            onSuccess = { authTrack, masterAccount ->
                setInProgress(true)
                statefulReporter.reportSuccess(DomikScreenSuccessMessages.Password.authSuccessByCookie)
                val loginResult = DomikResult.create(
                    masterAccount,
                    null,
                    PassportLoginAction.PASSWORD
                )
                domikRouter.finishWithResult(authTrack, loginResult, needToUpdate = false)
            },
            onFailure = { eventError ->
                postError(eventError)
                eventReporter.reportEventError(eventError)
            }
        )
    )

    /**
     * This must be declared before authorizeByPasswordInteraction. Property initializers run in
     * order, and an object declared later would still be null when it is passed in.
     */
    private val authorizeByPasswordCallback = object : AuthorizeByPasswordInteraction.Callback {
        override fun onSuccess(authTrack: AuthTrack, domikResult: DomikResult) {
            statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.authSuccess)
            domikRouter.finishAuthorization(authTrack, domikResult)
        }

        override fun onError(authTrack: AuthTrack, errorCode: EventError) {
            val exception = errorCode.errorCode
            when {
                // Global or unrecoverable errors go to the screen-level error event. Anything else
                // reopens the password screen with the error shown.
                errors2.isGlobalError(exception) ||
                        errors2.isUnrecoverableError(exception) -> {
                    postError(errorCode)
                }
                else -> showPasswordWithError(authTrack, errorCode)
            }
            // The error is reported on both branches.
            eventReporter.reportEventError(errorCode)
        }

        override fun onTotpRequired(authTrack: AuthTrack) {
            statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.totpRequired)
            authRouter.showTotp(authTrack)
        }

        override fun onCaptchaRequired(authTrack: AuthTrack, captchaUrl: String, fromPassword: Boolean) {
            showCaptcha(authTrack, captchaUrl, fromPassword)
        }
    }

    private val authorizeByPasswordInteraction: AuthorizeByPasswordInteraction = addInteraction(
        AuthorizeByPasswordInteraction(domikLoginHelper, errors2, authorizeByPasswordCallback)
    )

    /**
     * This has to come after magicLinkInteraction. The bound reference
     * magicLinkInteraction::sendMagicLink is resolved when this initializer runs, not when it is
     * called.
     */
    @JvmField
    val startAuthorizationInteraction: StartAuthorizationInteraction = addInteraction(
        StartAuthorizationInteraction(
            loginController,
            errors2,
            onCanAuthorizeByMagicLink = magicLinkInteraction::sendMagicLink,
            onCanAuthorizeBySms = { authTrack -> smsAuthInteraction.requestSmsInternal(authTrack, null, true) },
            onCanAuthorizeByPasswordInstant = { authTrack ->
                authorizeByPasswordInteraction.authorize(authTrack)
            },
            onCanAuthorizeShowPassword = ::showPassword,
            onCanAuthorizeByLoginRestore = { regTrack -> smsRegInteraction.requestSmsInternal(regTrack, null, false) },
            onCanRegister = ::onCanRegister,
            onCanLiteRegister = ::onCanLiteRegister,
            onError = ::onError
        )
    )

    private fun onCanRegister(authTrack: AuthTrack) {
        authTrackEvent.postValue(authTrack)
    }

    private fun onError(authTrack: AuthTrack, errorCode: EventError) {
        // The spinner is cleared before the error is posted, so it does not stay visible under the
        // error.
        setInProgress(false)
        val throwable = errorCode.exception
        if (KLog.b()) {
            KLog.c(LogLevel.DEBUG, null, "errorCode=$errorCode", throwable)
        }
        postError(errorCode)
    }

    private fun onSendMagicLinkError(track: LiteTrack, e: Throwable) {
        postError(errors2.exceptionToErrorCode(e))
    }

    private fun onSendMagicLinkSuccess(liteTrack: LiteTrack, autoReturned: Boolean) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.magicLinkSent)
        authRouter.showMagicLinkSent(liteTrack)
    }

    private fun onSocialAuth(authTrack: AuthTrack) {
        // Both !! throw if no social method or configuration resolves. This callback must only run
        // for tracks that have a social auth method.
        val authMethods = AuthMethodsResolver(authTrack, flagRepository).resolveSocialAuthMethod()!!
        val socialConfiguration = authMethods.toSocialConfiguration()!!
        domikRouter.startSocialAuth(true, socialConfiguration, true, null)
    }

    private fun showPassword(authTrack: AuthTrack) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.password)
        authRouter.showPassword(authTrack)
        // Progress is cleared only after navigation has been requested.
        setInProgress(false)
    }

    private fun processSmsCodeSendingAuthSuccess(authTrack: AuthTrack, codeSendingResult: PhoneConfirmationResult) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.AuthBySms.smsSendingSuccess)
        authRouter.showSmsCode(authTrack, codeSendingResult, true)
    }

    private fun processSmsCodeSendingRegSuccess(track: RegTrack, codeSendingResult: PhoneConfirmationResult) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.AuthBySms.smsSendingSuccess)
        regRouter.showSmsCode(track, codeSendingResult, false)
    }

    open fun onCanLiteRegister(authTrack: AuthTrack) {
        // When the liteRegistration flag is off, this falls back to the regular registration path
        // through authTrackEvent.
        if (flagRepository.get(PassportFlags.liteRegistration)) {
            statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.liteRegistration)
            domikRouter.showLiteRegistration(authTrack)
        } else {
            onCanRegister(authTrack)
        }
    }

    open fun showCaptcha(authTrack: AuthTrack, captchaUrl: String, fromPassword: Boolean) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    //////////////////
    // Start autotry
    //////////////////
    fun continueAuthorization(authTrack: AuthTrack) {
        // With no stored password, the full start-authorization flow picks the method. With a
        // password already on the track, that flow is skipped and the password is tried directly.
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
        smsAuthInteraction.requestSmsInternal(authTrack, codeChallenge = null, relogin = true)
    }
    /////////////////
    // magic link autologin
    /////////////////
    fun sendMagicLink(authTrack: AuthTrack) {
        magicLinkInteraction.sendMagicLink(
            LiteTrack.from(authTrack)
        )
    }
    /////////////////
    // SMS reg auto login
    /////////////////
    fun requestSmsForRegistration(authTrack: AuthTrack) {
        // The password is stripped from the auth track, so the registration track built from it
        // never carries it.
        smsRegInteraction.requestSmsInternal(
            RegTrack.from(
                authTrack.withPassword(null),
                RegTrack.RegOrigin.NEOPHONISH_RESTORE_PASSWORD
            ),
            codeChallenge = null,
            relogin = false
        )
    }

    open fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        statefulReporter.reportSuccess(DomikScreenSuccessMessages.Identifier.passwordWithError)
        authRouter.showPasswordWithError(authTrack, errorCode)
    }
}

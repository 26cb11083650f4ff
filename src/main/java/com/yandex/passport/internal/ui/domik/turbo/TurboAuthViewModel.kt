/*
 * Runs the turbo-auth flow. A track passed to startAuthorization goes to the start-authorization
 * interaction, and that interaction's callbacks pick the next step: a magic link, an SMS code for
 * login or registration, the password screen, social auth, lite registration or the error screen.
 * Each success callback reports the screen success through statefulReporter before routing. Errors
 * sent through onError all end on the same error screen. The SMS and magic-link interactions are
 * registered through addInteraction before startAuthorizationInteraction, which uses them in its
 * callbacks.
 */
package com.yandex.passport.internal.ui.domik.turbo

import com.dorvivex.darkside.service.KAssert
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.TurboAuth
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.interaction.RequestSmsInteraction
import com.yandex.passport.internal.interaction.SendMagicLinkInteraction
import com.yandex.passport.internal.interaction.StartAuthorizationInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

class TurboAuthViewModel(
    loginController: LoginController,
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    flagRepository: FlagRepository,
    private val statefulReporter: DomikStatefulReporter,
    private val authRouter: AuthRouter,
    private val regRouter: RegRouter,
    private val domikRouter: DomikRouter
) : BaseDomikViewModel() {

    /**
     * A failure converts the exception into an EventError and shows the error screen. A success
     * reports and routes to the magic-link-sent screen.
     */
    private val sendMagicLinkInteraction = addInteraction(
        SendMagicLinkInteraction(
            clientChooser,
            contextUtils,
            analyticsHelper,
            properties,
            ::onSendMagicLinkSuccess
        ) { track, exception ->
            onError(
                track,
                errors.exceptionToErrorCode(exception)
            )
        }
    )

    /**
     * Sends registration SMS codes. The second lambda is treated as unreachable in this flow; if
     * it is called, it still shows the error screen using a synthetic exception.
     */
    private val requestSmsRegInteraction = addInteraction(
        RequestSmsInteraction<RegTrack>(
            clientChooser,
            contextUtils,
            errors,
            ::processSmsCodeSendingRegSuccess
        ) { track ->
            // Not possible
            onError(track, errors.exceptionToErrorCode(RuntimeException("onPhoneConfirmed in TurboAuthViewModel")))
        }
    )

    /**
     * Sends login SMS codes. The second callback only fails a debug assertion when KAssert is
     * enabled; otherwise it does nothing.
     */
    private val requestSmsAuthInteraction = addInteraction(
        RequestSmsInteraction<AuthTrack>(
            clientChooser,
            contextUtils,
            errors,
            ::processSmsCodeSendingAuthSuccess
        ) {
            // Not possible
            if (KAssert.isEnabled()) {
                KAssert.fail("phone already confirmed in turboauth")
            }
        }
    )

    /**
     * The bound reference sendMagicLinkInteraction::sendMagicLink reads its receiver at
     * construction, so that property must be initialized above this one. Instant password auth is
     * turned into an error. Registration by phone forces SMS confirmation and tags the track with
     * origin TURBO_AUTH_AUTH.
     */
    private val startAuthorizationInteraction = addInteraction(
        StartAuthorizationInteraction(
            clientChooser,
            loginController,
            flagRepository,
            errors,
            onSendMagicLink = sendMagicLinkInteraction::sendMagicLink,
            onRequestSmsCode = { track -> requestSmsAuthInteraction.requestSms(track, null, true) },
            onInstantAuth = {
                onError(
                    it, errors.exceptionToErrorCode(RuntimeException("instant auth by a password not possible"))
                )
            },
            onShowPassword = ::showPassword,
            onCanRegisterByPhone = { track ->
                requestSmsRegInteraction.requestSms(
                    track.withConfirmMethod(ConfirmMethod.BY_SMS).withRegOrigin(RegTrack.RegOrigin.TURBO_AUTH_AUTH),
                    null,
                    false
                )
            },
            onCanRegister = ::onCanRegister,
            onCanLiteRegister = ::onCanLiteRegister,
            onSocialAuth = ::onSocialAuth,
            onError = ::onError
        )
    )

    private fun onSocialAuth(track: AuthTrack) {
        domikRouter.showSocialAuth(false, track)
    }

    private fun onCanLiteRegister(track: AuthTrack) {
        // When the earlier track in the chain has a phone number, registration goes by SMS from
        // that track with origin TURBO_AUTH_REG. Otherwise lite registration starts on the current
        // track.
        if (track.previousTrack?.phoneNumber != null) {
            statefulReporter.reportScreenSuccess(TurboAuth.registration)
            requestSmsRegInteraction.requestSms(
                RegTrack.from(track.previousTrack!!, RegTrack.RegOrigin.TURBO_AUTH_REG),
                null
            )
        } else {
            statefulReporter.reportScreenSuccess(TurboAuth.liteRegistration)
            domikRouter.startLiteRegistration(track, false)
        }
    }

    private fun onCanRegister(track: AuthTrack) {
        // On a first attempt, with no previous track and both phone and email in turboAuthParams,
        // authorization is retried with the email as login and the current track linked as
        // previous. On that second pass previousTrack is set, so the else branch is taken.
        val nextTrack = if (track.previousTrack == null &&
            track.properties.turboAuthParams?.phoneNumber != null &&
            track.properties.turboAuthParams?.email != null
        ) {
            startAuthorization(
                AuthTrack.create(track.properties)
                    .withLogin(track.properties.turboAuthParams?.email)
                    .withPreviousTrack(track)
            )
            return
        } else {
            // Prefers the earlier track in the chain, such as the one from before the email retry,
            // and falls back to the current one.
            track.previousTrack ?: track
        }

        // Without a phone number nothing can be registered by SMS, so a fixed error code is shown
        // instead.
        if (nextTrack.phoneNumber == null) {
            // no one to register
            onError(nextTrack, EventError("fake.account.not_found.login"))
            return
        }
        statefulReporter.reportScreenSuccess(TurboAuth.registration)
        requestSmsRegInteraction.requestSms(
            RegTrack.from(nextTrack, RegTrack.RegOrigin.TURBO_AUTH_REG),
            null
        )
    }

    /**
     * The track is unused, so every error goes to the same error screen. The generic type lets
     * both auth and registration callbacks share this method.
     */
    private fun <T : BaseTrack> onError(track: T, e: EventError) {
        domikRouter.showErrorScreen(e)
    }

    /**
     * The magicLinkSent flag is ignored, and the sent screen is shown in both cases.
     */
    private fun onSendMagicLinkSuccess(track: LiteTrack, magicLinkSent: Boolean) {
        statefulReporter.reportScreenSuccess(TurboAuth.magicLinkSent)
        authRouter.showMagicLinkSent(track, false)
    }

    private fun processSmsCodeSendingAuthSuccess(
        track: AuthTrack,
        result: PhoneConfirmationResult
    ) {
        statefulReporter.reportScreenSuccess(TurboAuth.authSmsSendingSuccess)
        authRouter.showAuthSmsCode(track, result, false)
    }

    private fun processSmsCodeSendingRegSuccess(
        track: RegTrack,
        result: PhoneConfirmationResult
    ) {
        statefulReporter.reportScreenSuccess(TurboAuth.regSmsSendingSuccess)
        regRouter.showRegSmsCode(track, result, false)
    }

    private fun showPassword(track: AuthTrack) {
        statefulReporter.reportScreenSuccess(TurboAuth.password)
        authRouter.showPassword(track, false)
        // Clears the progress indicator after routing; the other success paths in this class leave
        // progress unchanged.
        progress.postValue(false)
    }

    /**
     * Public entry point, also called from onCanRegister for the email retry.
     */
    fun startAuthorization(currentTrack: AuthTrack) {
        startAuthorizationInteraction.start(currentTrack)
    }
}

/*
 * Serves the password screen by reusing the identifier flow's view model: every dependency goes
 * unchanged to IdentifierViewModel, and only two callbacks are overridden. When a captcha is
 * required, the screen reports a captcha-required success through the inherited stateful reporter,
 * then asks the inherited auth router to show the captcha for the same track. A password error is
 * not routed to another screen. It goes through postError to whatever observes this model.
 */
package com.yandex.passport.internal.ui.domik.password

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/**
 * Takes no state of its own; every argument is forwarded in order to the IdentifierViewModel
 * constructor.
 */
internal class PasswordViewModel(
    loginController: LoginController,
    domikLoginHelper: DomikLoginHelper,
    eventReporter: EventReporter,
    clientChooser: ClientChooser,
    flagRepository: FlagRepository,
    contextUtils: ContextUtils,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    statefulReporter: DomikStatefulReporter,
    domikRouter: DomikRouter,
    regRouter: RegRouter,
    authRouter: AuthRouter,
    requestSmsUseCase: RequestSmsUseCase<BaseTrack>,
) : IdentifierViewModel(
    loginController,
    domikLoginHelper,
    eventReporter,
    clientChooser,
    flagRepository,
    contextUtils,
    analyticsHelper,
    properties,
    statefulReporter,
    domikRouter,
    regRouter,
    authRouter,
    requestSmsUseCase,
) {

    /**
     * captchaRequiredFirstTime is not read, so the first and later captcha requests take the same
     * path. The report is sent before navigation starts.
     */
    override fun showCaptcha(authTrack: AuthTrack, captchaUrl: String, captchaRequiredFirstTime: Boolean) {
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Password.captchaRequired)
        authRouter.showCaptcha(authTrack, captchaUrl)
    }

    /**
     * authTrack is ignored; only the error code reaches observers.
     */
    override fun showPasswordWithError(authTrack: AuthTrack, errorCode: EventError) {
        postError(errorCode)
    }
}

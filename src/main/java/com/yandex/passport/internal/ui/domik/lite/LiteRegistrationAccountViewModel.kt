/*
 * Reuses the identifier screen's logic and changes only one case: when a login can be
 * lite-registered, it sends a magic link instead of using the inherited handling.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.identifier.IdentifierViewModel
import com.yandex.passport.internal.usecase.ui.RequestSmsUseCase

/**
 * Takes the same dependencies as IdentifierViewModel and forwards all of them unchanged, in the
 * same order.
 */
internal class LiteRegistrationAccountViewModel(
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
     * Wraps the auth track into a LiteTrack that is marked for registration and keeps the same
     * track id, then hands it to the inherited magicLinkInteraction. Nothing else happens here, so
     * the send result is handled outside this method.
     */
    override fun onCanLiteRegister(authTrack: AuthTrack) {
        magicLinkInteraction.sendMagicLink(
            LiteTrack.create(authTrack)
                .withRegistration(true)
                .withTrackId(authTrack.trackId)
        )
    }
}

/*
 * Sends a magic link for a lite track. On success it reports magicLinkSent and routes to the
 * magic-link-sent screen. On failure it maps the throwable through domikErrors and posts the
 * resulting error.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.LiteAccountIntro
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.SendMagicLinkInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class SendMagicLinkVewModel(
    clientChooser: ClientChooser,
    contextUtils: ContextUtils,
    analyticsHelper: AnalyticsHelper,
    properties: Properties,
    private val authRouter: AuthRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * Public so the screen can start sending, and the outcome arrives through onSuccess or
     * onError.
     */
    val sendMagicLinkInteraction = addInteraction(
        SendMagicLinkInteraction(
            clientChooser, contextUtils, analyticsHelper, properties,
            ::onSuccess,
            ::onError
        )
    )

    /**
     * The routing step takes only the track, so the same screen follows whether or not hasPassword
     * is set.
     */
    private fun onSuccess(liteTrack: LiteTrack, hasPassword: Boolean) {
        statefulReporter.reportScreenSuccess(LiteAccountIntro.magicLinkSent)
        authRouter.showMagicLinkSent(liteTrack)
    }

    private fun onError(liteTrack: LiteTrack, throwable: Throwable) {
        postError(domikErrors.toEventError(throwable))
    }
}

/*
 * Drives the lite-account screen reached from an app link. The pull interaction ends in one of
 * three ways: it finishes authorization, asks for registration, or posts an error. A registration
 * request goes to the lite registration router together with the register interaction that later
 * completes it. A third interaction loads email client entries into openWithItems on request. One
 * LiteAccountPullingErrors instance is shared by the pull interaction and getErrors2, so error
 * mapping on this screen goes through it.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.content.Context
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages.LiteAccountApplinkLanding
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoadEmailClientsInteraction
import com.yandex.passport.internal.interaction.PullLiteAccountInteraction
import com.yandex.passport.internal.interaction.RegisterLiteInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteAccountPullingErrors
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

internal class LiteAccountPullingVewModel(
    domikLoginHelper: DomikLoginHelper,
    clientChooser: ClientChooser,
    clock: Clock,
    private val liteRegRouter: LiteRegRouter,
    private val domikRouter: DomikRouter,
    applicationContext: Context,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    private val pullingErrors = LiteAccountPullingErrors()

    /**
     * Public so the screen can start pulling. Its three callbacks are the private methods below,
     * and each one handles one outcome.
     */
    val pullLiteAccountInteraction = addInteraction(
        PullLiteAccountInteraction(
            clientChooser, domikLoginHelper, clock, pullingErrors,
            ::onSuccess, ::onError, ::onRegistration
        )
    )

    /**
     * Not started here. onRegistration passes it to the lite registration router, and its
     * callbacks either report regSuccess and finish with the registration result, or post a mapped
     * error.
     */
    private val registerLiteInteraction = addInteraction(
        RegisterLiteInteraction(
            domikLoginHelper,
            { liteTrack, regResult ->
                statefulReporter.reportScreenSuccess(LiteAccountApplinkLanding.regSuccess)
                liteRegRouter.finishWithResult(liteTrack, regResult)
            },
            // Registration errors are mapped by the base view model's errors, not by pullingErrors
            { _, regException -> postError(errors2.toEventError(regException)) }
        )
    )

    /**
     * Starts as an empty list so observers never see null before the email clients have loaded.
     */
    val openWithItems = NotNullMutableLiveData.createWithValue(emptyList<OpenWithItem>())

    private val loadEmailClientsInteraction = addInteraction(
        LoadEmailClientsInteraction(applicationContext, openWithItems::postValue)
    )

    /**
     * Because errors2 reads through this getter, the registration error callback above also maps
     * its exceptions with pullingErrors.
     */
    override fun getErrors2(): DomikErrors = pullingErrors

    private fun onSuccess(
        liteTrack: LiteTrack,
        domikResult: DomikResult
    ) {
        statefulReporter.reportScreenSuccess(LiteAccountApplinkLanding.authSuccess)
        domikRouter.finishAuthorization(liteTrack, domikResult)
    }

    private fun onError(
        liteTrack: LiteTrack,
        eventError: EventError
    ) {
        postError(eventError)
    }

    /**
     * Reports regRequired before routing, so the analytics event is recorded ahead of the screen
     * change.
     */
    private fun onRegistration(liteTrack: LiteTrack) {
        statefulReporter.reportScreenSuccess(LiteAccountApplinkLanding.regRequired)
        liteRegRouter.routeToNextStep(liteTrack, registerLiteInteraction)
    }

    fun loadEmailClients() {
        loadEmailClientsInteraction.startLoading()
    }
}

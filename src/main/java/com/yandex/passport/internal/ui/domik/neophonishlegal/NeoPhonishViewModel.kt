/*
 * Turns a submitted RegTrack into a neo-phonish registration. submitTrack passes the track to
 * RegisterNeoPhonishInteraction, which is given the base class's errors. The interaction's
 * callback reports the legal screen's success and then routes to the finish-registration step with
 * the returned result.
 */
package com.yandex.passport.internal.ui.domik.neophonishlegal

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterNeoPhonishInteraction
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class NeoPhonishViewModel(
    private val router: DomikRouter,
    domikLoginHelper: DomikLoginHelper,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * addInteraction registers the interaction with the base view model, and the callback receives
     * the track together with the DomikResult.
     */
    private val registerInteraction = addInteraction(RegisterNeoPhonishInteraction(domikLoginHelper, errors) { regTrack, domikResult ->
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.NeoPhonishRegLegal.successNeoPhonishReg)
        // The success is reported before navigation, so the event is logged before the router
        // moves off this screen.
        router.goToFinishRegistration(regTrack, domikResult)
    })

    fun submitTrack(currentTrack: RegTrack) {
        registerInteraction.register(currentTrack)
    }
}

/*
 * Backs the login screen. It exposes a login validation interaction registered with the base view
 * model. When chooseLogin is called, it reports the screen's success and then hands the chosen
 * track to the registration router.
 */
package com.yandex.passport.internal.ui.domik.chooselogin

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ChooseLoginViewModel(
    clientChooser: ClientChooser,
    private val regRouter: RegRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel(), BaseChooseLoginFragment.ViewModelRequirements {

    /**
     * addInteraction registers the interaction with the base view model and returns it, so the
     * same instance is both tracked and exposed.
     */
    override val loginValidationInteraction = addInteraction(LoginValidationInteraction(clientChooser))

    fun chooseLogin(regTrack: RegTrack) {
        // Success is reported before routing, so it is logged before the router moves on.
        statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.ChooseLogin.loginChosen)
        regRouter.onLoginChosen(regTrack)
    }

}

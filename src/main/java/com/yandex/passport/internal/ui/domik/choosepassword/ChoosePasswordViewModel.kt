/*
 * Runs portal registration for the password screen. RegisterPortalInteraction gets the login
 * helper, the base class's errors2 and a success callback. On success, the callback reports the
 * screen's success and then hands the track and result to the domik router to finish the flow.
 */
package com.yandex.passport.internal.ui.domik.choosepassword

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.RegisterPortalInteraction
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

internal class ChoosePasswordViewModel(
    domikLoginHelper: DomikLoginHelper,
    private val domikRouter: DomikRouter,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {
    /**
     * Declared before registerPortalInteraction because Kotlin runs property initializers in
     * order; if the order were swapped, the interaction would receive a null callback.
     */
    private val registerCallback: RegisterPortalInteraction.Callback = RegisterPortalInteraction.Callback { track, result ->
        onRegisterSuccess(this, track, result)
    }
    val registerPortalInteraction = addInteraction(
        RegisterPortalInteraction(
            domikLoginHelper, errors2, registerCallback
        )
    )

    companion object {
        // The helper is static and takes the view model explicitly, so the callback lambda reaches
        // the reporter and router through the instance it was given.
        private fun onRegisterSuccess(
            viewModel: ChoosePasswordViewModel, regTrack: RegTrack, domikResult: DomikResult
        ) {
            // Success is reported before finishWithResult, so it is logged even if routing ends
            // the flow.
            viewModel.statefulReporter.reportScreenSuccess(
                DomikScreenSuccessMessages.ChoosePassword.regSuccess
            )
            // Receives the track the registration ran with, together with the result the
            // interaction produced.
            viewModel.domikRouter.finishWithResult(
                regTrack, domikResult
            )
        }
    }
}

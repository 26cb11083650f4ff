/*
 * Runs registration for the account-not-found screen. startRegistration hands the track and phone
 * number to StartRegistrationInteraction. Each outcome of that interaction reaches the callback
 * below, which first reports a screen success and then asks RegRouter to open the matching next
 * screen: the post-confirmation screen, call confirmation or SMS confirmation.
 */
package com.yandex.passport.internal.ui.domik.accountnotfound

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.interaction.StartRegistrationInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

class AccountNotFoundViewModel(loginController: LoginController,
                               clientChooser: ClientChooser,
                               flagRepository: FlagRepository,
                               private val statefulReporter: DomikStatefulReporter,
                               private val regRouter: RegRouter,) : BaseDomikViewModel()
{

    /**
     * Declared before startRegistrationInteraction on purpose. Kotlin runs property initializers
     * in order, so moving it below would pass an uninitialised (null) callback into the
     * interaction.
     */
    private val startRegistrationCallback = object : StartRegistrationInteraction.Callback {
        override fun onPhoneConfirmed(regTrack: RegTrack) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.registrationPhoneConfirmed)
            // Confirmation is already done, so the flow skips the call and SMS screens and moves
            // straight on.
            regRouter.openAfterPhoneConfirmed(regTrack)
        }

        override fun onCallRequested(regTrack: RegTrack, result: PhoneConfirmationResult) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.registrationCallRequested)
            // The confirmation result from the backend goes along so the call-confirmation screen
            // can use it.
            regRouter.openCallConfirmation(regTrack, result)
        }

        override fun onSmsSent(regTrack: RegTrack, result: PhoneConfirmationResult) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.registrationSmsSent)
            regRouter.openSmsConfirmation(regTrack, result, false)
        }
    }

    /**
     * Wrapped in register, the base view model's hook for interactions; domikRouter also comes
     * from the base class.
     */
    private val startRegistrationInteraction = register(
        StartRegistrationInteraction(
            clientChooser, loginController, domikRouter, startRegistrationCallback,
        flagRepository
    ))

    fun startRegistration(regTrack: RegTrack, phoneNumber: String) {
        // The screen works with a RegTrack, while the interaction takes the form that
        // toRegistrationTrack produces from it.
        startRegistrationInteraction.startRegistration(regTrack.toRegistrationTrack(), phoneNumber)
    }
}

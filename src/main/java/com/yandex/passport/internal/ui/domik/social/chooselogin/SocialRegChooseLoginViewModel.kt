/*
 * Holds the two interactions the social choose-login screen uses: one that checks a login and one
 * that finishes registration. Each is registered through addInteraction. The finish interaction
 * reports back through a callback. Failures become error codes for the screen, and on success the
 * callback logs the step and hands the track and result to the Domik router.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.LoginValidationInteraction
import com.yandex.passport.internal.interaction.SocialRegistrationFinishInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegChooseLoginViewModel(
    loginController: LoginController,
    clientChooser: ClientChooser,
    domikRouter: DomikRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel(), BaseChooseLoginFragment.ViewModelRequirements {

    /**
     * Declared before registrationFinishInteraction because property initializers run in order; if
     * it were moved below, the interaction would receive a null callback.
     */
    private val registerPortalCallback = object : SocialRegistrationFinishInteraction.Callback {
        override fun onError(e: Exception) {
            // Uses postValue rather than setValue, so the error can be delivered from a thread
            // other than the main one.
            getErrorLiveData().postValue(domikErrors.exceptionToErrorCode(e))
        }

        override fun onSuccess(regTrack: SocialRegistrationTrack, domikResult: DomikResult) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegChooseLogin.regSuccess)
            domikRouter.finishSocialRegistration(regTrack, domikResult)
        }
    }
    private val registrationFinishInteraction = addInteraction(
        SocialRegistrationFinishInteraction(loginController, clientChooser, registerPortalCallback)
    )
    private val loginValidationInteraction = addInteraction(
        LoginValidationInteraction(clientChooser)
    )

    /**
     * The return type allows null, but this class always returns the instance built at
     * construction.
     */
    override fun getLoginValidationInteraction(): LoginValidationInteraction? {
        return loginValidationInteraction
    }

    fun getRegistrationFinishInteraction(): SocialRegistrationFinishInteraction {
        return registrationFinishInteraction
    }
}

/*
 * Owns the registration finish interaction for the social choose-password screen. Failures become
 * error codes on the error LiveData. Success logs the password step and hands the track and result
 * to the social registration router, whereas the choose-login path finishes through the Domik
 * router.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.interaction.SocialRegistrationFinishInteraction
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegChoosePasswordViewModel(
    loginController: LoginController,
    clientChooser: ClientChooser,
    socialRegRouter: SocialRegRouter,
    statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * Must stay above registrationFinishInteraction: initializers run top to bottom, so the
     * interaction would otherwise get a null callback.
     */
    private val registerPortalCallback = object : SocialRegistrationFinishInteraction.Callback {
        override fun onError(e: Exception) {
            getErrorLiveData().postValue(domikErrors.exceptionToErrorCode(e))
        }

        override fun onSuccess(regTrack: SocialRegistrationTrack, domikResult: DomikResult) {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegChoosePassword.regSuccess)
            socialRegRouter.finishWithResult(regTrack, domikResult)
        }
    }

    private val registrationFinishInteraction = addInteraction(
        SocialRegistrationFinishInteraction(loginController, clientChooser, registerPortalCallback)
    )

    /**
     * The fragment calls register on this from onPasswordReady.
     */
    fun getRegistrationFinishInteraction(): SocialRegistrationFinishInteraction {
        return registrationFinishInteraction
    }
}

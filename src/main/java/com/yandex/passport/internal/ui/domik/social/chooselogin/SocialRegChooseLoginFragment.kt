/*
 * Lets a social-registration user pick a login, then finishes registration at once or moves to a
 * password screen, depending on whether the track already holds a password.
 */
package com.yandex.passport.internal.ui.domik.social.chooselogin

import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegChooseLoginFragment :
    BaseChooseLoginFragment<SocialRegChooseLoginViewModel, SocialRegistrationTrack>() {

    companion object {
        @JvmField
        val fragmentTag: String = SocialRegChooseLoginFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: SocialRegistrationTrack
        ): SocialRegChooseLoginFragment {
            return baseNewInstance(regTrack) { SocialRegChooseLoginFragment() }
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        getDomikComponent().newSocialRegChooseLoginViewModel()

    override fun getScreen() = DomikStatefulReporter.Screen.SOCIAL_REG_CHOOSE_LOGIN

    /**
     * Either branch copies the login into the track with withLogin; only the path without a
     * password records a screen success before routing.
     */
    override fun submitLogin(login: String) {
        if (currentTrack.getPassword() != null) {
            viewModel.getRegistrationFinishInteraction()
                .register(currentTrack.withLogin(login), login, currentTrack.requirePassword())
        } else {
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.SocialRegChooseLogin.password)
            getDomikComponent().getSocialRegRouter().showChoosePassword(currentTrack.withLogin(login))
        }
    }
}

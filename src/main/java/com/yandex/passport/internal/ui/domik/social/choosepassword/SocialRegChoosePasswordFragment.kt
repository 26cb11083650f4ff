/*
 * Password step of social registration: once the user enters a password, it runs the registration
 * finish interaction with the login already stored on the track.
 */
package com.yandex.passport.internal.ui.domik.social.choosepassword

import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.choosepassword.BaseChoosePasswordFragment
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack

class SocialRegChoosePasswordFragment :
    BaseChoosePasswordFragment<SocialRegChoosePasswordViewModel, SocialRegistrationTrack>() {

    companion object {
        @JvmField
        val fragmentTag: String = SocialRegChoosePasswordFragment::class.java.canonicalName!!

        fun newInstance(
            regTrack: SocialRegistrationTrack
        ): SocialRegChoosePasswordFragment {
            return baseNewInstance(regTrack) { SocialRegChoosePasswordFragment() }
        }
    }

    /**
     * The component argument goes unused; the view model comes from the Domik component.
     */
    override fun createViewModel(component: PassportProcessGlobalComponent) =
        getDomikComponent().newSocialRegChoosePasswordViewModel()

    override fun getScreen() = DomikStatefulReporter.Screen.SOCIAL_REG_CHOOSE_PASSWORD

    override fun onPasswordReady(password: String) {
        // Read once, so the track passed and the login taken from it come from the same instance.
        val track = currentTrack
        viewModel.getRegistrationFinishInteraction().register(track, track.getLogin(), password)
    }
}
